/*
 * Stores, reads and deletes XMLTV programmes through Room's performSuspending. The insert passes
 * the read-only flag as false and the transaction flag as true, and the query passes the opposite.
 * The query builds its IN list to fit the number of channel ids it is given.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.EpgProgrammeEntity

/** The implementation of the XMLTV programme DAO (SubscriptionRepository = EpgProgrammeDao). */
class SubscriptionRepositoryImpl(val database: RoomDatabase) : SubscriptionRepository {
    val programmeAdapter = EntityAdapter(13)

    val db: RoomDatabase get() = database

    override suspend fun bulkInsertEpgProgrammes(programmes: List<EpgProgrammeEntity>) {
        performSuspending(database, false, true) { connection -> programmeAdapter.insert(connection, programmes) }
    }

    override suspend fun getProgrammes(epgSourceId: Long, xmltvIds: List<String>, start: Long, end: Long): List<EpgProgrammeEntity> =
        performSuspending(database, true, false) { connection ->
            val placeholders = xmltvIds.joinToString(",") { "?" }
            // There is one ? per xmltv id: three ids give IN (?,?,?). The arguments are spread in
            // placeholder order: source id, the ids, start, then end. The time test keeps
            // programmes that overlap the window, so for a window of 100 to 200, a programme from
            // 50 to 150 matches and one from 200 to 250 does not.
            connection.queryList(
                "SELECT * FROM epg_programmes WHERE epg_source_id = ? AND xmltv_channel_id IN ($placeholders) AND end_time > ? AND start_time < ? ORDER BY start_time, id",
                epgSourceId, *xmltvIds.toTypedArray(), start, end, read = ::epgProgrammeRow,
            )
        }

    /**
     * The value performSuspending returns is cast to Int, so anything else it returns throws
     * ClassCastException here.
     */
    override suspend fun deleteEndedBefore(cutoff: Long): Int =
        performSuspending(database, false, true, MovieTimeQuery(cutoff, 28)) as Int
}
