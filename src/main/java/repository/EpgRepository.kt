package repository

import com.evvonia.domain.model.Program
import kotlinx.coroutines.flow.Flow

/**
 * The guide (DI binding 24; app.sync.EpgRepository implements it, and the first commit also calls
 * it EpgSource). Times are what the user sees: each provider's time offset is applied.
 */
interface EpgRepository {
    /** The provider's programmes of [channelIds] (guide channel keys) overlapping the window, by key. */
    suspend fun fetchProgramsGroupedByChannel(providerId: Long, channelIds: List<String>, startTime: Long, endTime: Long): Map<String, List<Program>>

    /** The programmes of the XMLTV sources [epgSourceIds] overlapping the window, by XMLTV channel id. */
    suspend fun fetchProgramsByChannelId(providerId: Long, epgSourceIds: ArrayList<Long>, startTime: Long, endTime: Long): Map<String, List<Program>>

    /** One channel's programmes: from XMLTV source [epgSourceId] when it has them, else the provider's own guide. */
    suspend fun getProgramsForChannel(
        providerId: Long,
        epgSourceId: Long,
        epgChannelId: String?,
        channelStreamId: Long,
        startTime: Long,
        endTime: Long,
    ): List<Program>

    /** Downloads and reads the XMLTV guide at [url]. */
    suspend fun getEpg(providerId: Long, url: String): List<Program>

    suspend fun getTimeOffsetMillis(providerId: Long): Long

    /**
     * Live TV asks for a category's guide when the category opens. The provider sync imports the
     * whole guide into the guide tables (and the now/next of Xtream and Stalker channels comes from
     * the short guide), so no category needs its own fetch.
     */
    suspend fun refreshCategoryEpg(providerId: Long, categoryId: Long) = Unit

    /** The programmes of the channels with these row ids, by each channel's guide key. */
    suspend fun getProgramsByChannelIds(providerId: Long, channelIds: List<Long>, startTime: Long, endTime: Long): Map<String, List<Program>>

    /**
     * The programmes of these guide keys: the provider's own guide first, then its assigned XMLTV
     * sources (by priority) for the keys it has nothing for.
     */
    suspend fun getProgramsByChannelKeys(providerId: Long, keys: List<String>, startTime: Long, endTime: Long): Map<String, List<Program>>

    /** The provider's programmes whose title contains [query], in the window, optionally of one category's channels. */
    fun searchPrograms(providerId: Long, query: String, startTime: Long, endTime: Long, categoryId: Long?): Flow<List<Program>>
}
