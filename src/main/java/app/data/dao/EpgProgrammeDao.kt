package app.data.dao

import com.evvonia.data.local.entity.EpgProgrammeEntity

/** Programmes from XMLTV sources (table `epg_programmes`). */
interface EpgProgrammeDao {
    suspend fun bulkInsertEpgProgrammes(programmes: List<EpgProgrammeEntity>)

    /** Programmes of [xmltvIds] in source [epgSourceId] that overlap [start, end), by start time. */
    suspend fun getProgrammes(epgSourceId: Long, xmltvIds: List<String>, start: Long, end: Long): List<EpgProgrammeEntity>

    /** Deletes the programmes that ended before [cutoff]; returns how many. */
    suspend fun deleteEndedBefore(cutoff: Long): Int
}
