package app.data.dao

import com.evvonia.data.local.entity.TmdbIdentityEntity

/** Which provider first showed a TMDB title (table `tmdb_identity`). */
interface TmdbIdentityDao {
    suspend fun upsert(identities: List<TmdbIdentityEntity>)
}
