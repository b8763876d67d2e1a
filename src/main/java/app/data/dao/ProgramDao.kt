package app.data.dao

import com.evvonia.data.local.entity.ProgramEntity

/** Provider EPG programmes (table `programs`). */
interface ProgramDao {
    suspend fun insertPrograms(programs: List<ProgramEntity>)

    suspend fun deleteProgram(id: Long)

    /** Programmes of one channel that overlap [from, to), by start time. */
    suspend fun getProgramsForChannel(providerId: Long, channelId: String, from: Long, to: Long): List<ProgramEntity>

    /** Deletes the programmes that ended before [cutoff]; returns how many. */
    suspend fun deleteProgramsEndedBefore(cutoff: Long): Int

    /** Programmes of the channels [channelIds] that overlap [from, to), by start time (app.sync.EpgRepository). */
    suspend fun findProgramsForChannelsBetween(providerId: Long, channelIds: List<String>, from: Long, to: Long): List<ProgramEntity>

    /** [getProgramsForChannel] under the name app.sync.EpgRepository calls. */
    suspend fun findProgramsForChannel(providerId: Long, channelId: String, from: Long, to: Long): List<ProgramEntity> =
        getProgramsForChannel(providerId, channelId, from, to)
}
