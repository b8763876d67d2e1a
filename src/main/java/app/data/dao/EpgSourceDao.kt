package app.data.dao

import com.evvonia.data.local.entity.EpgSourceEntity
import kotlinx.coroutines.flow.Flow

/** XMLTV guide sources (table `epg_sources`). */
interface EpgSourceDao {
    suspend fun insert(source: EpgSourceEntity): Long

    /** Deletes source [id]. */
    suspend fun removeFromQueue(id: Long)

    /** Sets the name [str] and URL [str2] of source [id]. */
    suspend fun updateQueueEntry(id: Long, str: String, str2: String)

    fun observeAll(): Flow<List<EpgSourceEntity>>
}
