/*
 * Reads and writes XMLTV channel rows through Room. Each call hands an index-selected
 * DatabaseAction to performSuspending: inserts run as a writable transaction and lookups as a
 * read-only call.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.EpgChannelEntity
import common.DatabaseAction
import java.util.ArrayList

/** The implementation of the XMLTV channel DAO. */
class EpgChannelDaoImpl(val database: RoomDatabase) : EpgChannelDao {
    val epgChannelAdapter = EntityAdapter(9)

    override suspend fun insertChannels(channels: List<EpgChannelEntity>) {
        performSuspending(database, false, true, DatabaseAction(6, this, ArrayList(channels)))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getByIds(ids: List<Long>): List<EpgChannelEntity> {
        // The statement gets one placeholder per id, so ids 4, 9 and 12 give IN (?,?,?).
        val sql = "SELECT * FROM epg_channels WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
        return performSuspending(database, true, false, DatabaseAction(12, sql, ArrayList(ids))) as List<EpgChannelEntity>
    }
}
