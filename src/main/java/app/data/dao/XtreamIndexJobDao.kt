package app.data.dao

import com.evvonia.data.local.entity.XtreamIndexJobEntity
import kotlinx.coroutines.flow.Flow

/** Xtream catalogue-index jobs (table `xtream_index_jobs`). */
interface XtreamIndexJobDao {
    suspend fun getCursor(id: Long, str: String): XtreamIndexJobEntity?

    suspend fun upsert(job: XtreamIndexJobEntity)

    fun observeAll(): Flow<List<XtreamIndexJobEntity>>
}
