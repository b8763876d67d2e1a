/*
 * Runs channel guide mapping writes and reads through Room's performSuspending. The two writes
 * wrap their argument in a DatabaseAction (kinds 7 and 8) and run as writes inside a transaction.
 * The read runs read-only outside a transaction. It builds an IN list with one placeholder per
 * channel id and maps each row with channelEpgMappingRow.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import common.DatabaseAction

/** The implementation of the channel EPG mapping DAO. */
class ChannelEpgMappingDaoImpl(val database: RoomDatabase) : ChannelEpgMappingDao {
    /**
     * Kind 10 writes channel_epg_mappings with INSERT OR REPLACE and has no generated id column.
     */
    val epgMappingAdapter = EntityAdapter(10)

    override suspend fun insertAll(mappings: List<ChannelEpgMappingEntity>) {
        performSuspending(database, false, true, DatabaseAction(7, this, mappings))
    }

    override suspend fun upsert(mapping: ChannelEpgMappingEntity) {
        performSuspending(database, false, true, DatabaseAction(8, this, mapping))
    }

    /**
     * The placeholders are bound in order: providerId first, then each channel id. For example,
     * ids [5, 9] give "IN (?,?)" with the arguments providerId, 5, 9.
     */
    override suspend fun getMappings(providerId: Long, channelIds: List<Long>): List<ChannelEpgMappingEntity> =
        performSuspending(database, true, false) { connection ->
            val placeholders = channelIds.joinToString(",") { "?" }
            connection.queryList(
                "SELECT * FROM channel_epg_mappings WHERE provider_id = ? AND provider_channel_id IN ($placeholders)",
                providerId, *channelIds.toTypedArray(),
                read = ::channelEpgMappingRow,
            )
        }
}
