/*
 * Reads and writes the playback_history table for the recently watched and continue-watching
 * lists. Each observe method runs one query, ordered newest last_watched_at first with id as
 * tiebreaker, and maps the rows to PlaybackHistory. Saving goes through SavePlaybackHistory inside
 * the transaction runner. syncContentStatus and findLatest both read one row back through the
 * DAO's getHistoryByRange, and syncContentStatus copies it into the movies table.
 */
package repository

import app.data.dao.EpisodeProgressMerger
import app.data.dao.MovieDao
import app.data.dao.PlaybackRepository
import app.data.dao.execute
import app.data.dao.playbackHistoryRow
import app.data.dao.queryList
import app.library.flow.PreferencesRepository
import app.mapper.toDomain
import app.sync.SavePlaybackHistory
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import database.TransactionRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The playback history repository (DI binding 33); [playbackRepository] is the history DAO under
 * the name the first commit's SavePlaybackHistory reads.
 */
class PlaybackHistoryRepositoryImpl(
    val playbackRepository: PlaybackRepository,
    val preferencesRepository: PreferencesRepository,
    val movieDao: MovieDao,
    val episodeDao: EpisodeProgressMerger,
    val transactionRunner: TransactionRunner,
) : PlaybackHistoryRepository {
    /**
     * Resolves the database behind the history DAO; the history queries run on it.
     */
    private val database get() = databaseOf(playbackRepository)

    /**
     * id DESC orders entries watched at the same millisecond.
     */
    override fun observeRecentHistory(limit: Int, providerId: Long): Flow<List<PlaybackHistory>> =
        database.observe("playback_history") { connection ->
            connection.queryList(
                "SELECT * FROM playback_history WHERE provider_id = ? ORDER BY last_watched_at DESC, id DESC LIMIT ?",
                providerId, limit, read = ::playbackHistoryRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    /**
     * Same ordering as observeRecentHistory, but across every provider.
     */
    override fun observeRecent(limit: Int): Flow<List<PlaybackHistory>> =
        database.observe("playback_history") { connection ->
            connection.queryList(
                "SELECT * FROM playback_history ORDER BY last_watched_at DESC, id DESC LIMIT ?", limit, read = ::playbackHistoryRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeVodHistory(
        providerIds: Collection<Long>,
        contentTypes: Collection<ContentType>,
        inProgressOnly: Boolean,
        limit: Int,
    ): Flow<List<PlaybackHistory>> {
        // Empty provider ids or content types, or a limit of 0 or less, give an empty list without
        // a query.
        if (providerIds.isEmpty() || contentTypes.isEmpty() || limit <= 0) return flowOf(emptyList())
        val providers = providerIds.distinct()
        // De-duplicated so each value binds one placeholder; content types bind by enum name.
        val types = contentTypes.distinct().map { it.name }
        // In progress means a saved position above 0 and, when the duration is known, below 95 %
        // of it. Example: a total of 100000 ms gives a cut of 95000, so 94999 counts and 95000 is
        // finished. A total of 0 or less accepts any positive position.
        val progress = if (inProgressOnly) {
            " AND resume_position_ms > 0 AND (total_duration_ms <= 0 OR resume_position_ms < CAST(total_duration_ms * 0.95 AS INTEGER))"
        } else {
            ""
        }
        val sql = "SELECT * FROM playback_history WHERE provider_id IN (${placeholders(providers.size)})" +
            " AND content_type IN (${placeholders(types.size)})$progress ORDER BY last_watched_at DESC, id DESC LIMIT ?"
        // Arguments bind in placeholder order: provider ids, then type names, then the limit.
        return database.observe("playback_history") { connection ->
            connection.queryList(sql, *providers.toTypedArray(), *types.toTypedArray(), limit, read = ::playbackHistoryRow)
        }.map { rows -> rows.map { it.toDomain() } }
    }

    override suspend fun clearRecentChannels(providerId: Long) {
        // Only live rows of that provider are removed; its movie and episode history stays.
        database.write { connection ->
            connection.execute("DELETE FROM playback_history WHERE provider_id = ? AND content_type = ?", providerId, ContentType.LIVE.name)
        }
    }

    override suspend fun savePlaybackHistory(history: PlaybackHistory) {
        transactionRunner.run { SavePlaybackHistory(this, history).invoke() }
    }

    override suspend fun syncContentStatus(contentId: Long, contentType: ContentType, providerId: Long) {
        // Only MOVIE content is copied; any other type returns without a write.
        if (contentType != ContentType.MOVIE) return
        // With no stored history the movie row is left unchanged.
        val row = playbackRepository.getHistoryByRange(contentId, providerId, contentType.name) ?: return
        // Written through the movie DAO's database. The provider_id condition leaves a row with
        // the same id under another provider untouched.
        databaseOf(movieDao).write { connection ->
            connection.execute(
                "UPDATE movies SET watch_progress = ?, last_watched_at = ? WHERE id = ? AND provider_id = ?",
                row.resumePositionMs, row.lastWatchedAt, contentId, providerId,
            )
        }
    }

    override suspend fun findLatest(providerId: Long, tmdbId: Long?, imdbId: String?, movieId: Long?, contentType: ContentType): PlaybackHistory? {
        // tmdbId and imdbId are not used; without movieId nothing is found.
        val id = movieId ?: return null
        return playbackRepository.getHistoryByRange(id, providerId, contentType.name)?.toDomain()
    }

    /**
     * No limit: every row of the type is returned.
     */
    override fun observe(contentType: ContentType): Flow<List<PlaybackHistory>> =
        database.observe("playback_history") { connection ->
            connection.queryList(
                "SELECT * FROM playback_history WHERE content_type = ? ORDER BY last_watched_at DESC, id DESC",
                contentType.name, read = ::playbackHistoryRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }
}
