package repository

import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.domain.model.ChannelEpgMapping
import com.evvonia.domain.model.EpgOverrideCandidate
import com.evvonia.domain.model.EpgSource
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.ProviderEpgSourceAssignment
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * XMLTV guide sources (DI binding 26): the sources the user added, which providers use which (by
 * priority, lowest first), their imported channels and programmes, and per-channel overrides.
 */
interface EpgSourceRepository {
    /**
     * The programmes of sources [epgSourceIds] overlapping [from, to), by XMLTV channel id; where
     * several sources list the same channel, the one earlier in [epgSourceIds] wins.
     */
    suspend fun findProgramsForChannelsBetweenGrouped(providerId: Long, epgSourceIds: List<Long>, from: Long, to: Long): Map<String, List<Program>>

    /** Adds a source; the URL must be http(s) and not added yet. */
    suspend fun add(name: String, url: String): Result<EpgSource>

    /** Assigns source [epgSourceId] to the provider with [priority] (or changes its priority). */
    suspend fun assign(providerId: Long, epgSourceId: Long, priority: Int): Result<Unit>

    /** Gives source [firstId] priority [firstPriority] and [secondId] [secondPriority], together. */
    suspend fun reorder(providerId: Long, firstId: Long, firstPriority: Int, secondId: Long, secondPriority: Int): Result<Unit>

    suspend fun updatePriorities(providerId: Long, firstId: Long, firstPriority: Int, secondId: Long, secondPriority: Int): Result<Unit> =
        reorder(providerId, firstId, firstPriority, secondId, secondPriority)

    /** The provider's sources, by priority. */
    fun observeAssignments(providerId: Long): Flow<List<ProviderEpgSourceAssignment>>

    /** Every source the user added. */
    fun observeSources(): Flow<List<EpgSource>>

    /** Downloads the provider's enabled sources again and replaces their channels and programmes. */
    suspend fun refresh(providerId: Long): Result<Unit>

    /** Removes the source with its channels, programmes, assignments and overrides. */
    suspend fun delete(epgSourceId: Long)

    /** Takes channel [channelId]'s guide from [xmltvChannelId] of source [epgSourceId]. */
    suspend fun saveOverride(providerId: Long, channelId: Long, epgSourceId: Long, xmltvChannelId: String): Result<Unit>

    suspend fun bulkInsertEpgProgrammes(programmes: List<EpgProgrammeEntity>)

    /** Takes source [epgSourceId] off the provider's list (settings, SET-4). */
    suspend fun unassign(providerId: Long, epgSourceId: Long): Result<Unit>

    /** Turns a source on or off; guide imports skip a source that is off. */
    suspend fun setEnabled(epgSourceId: Long, enabled: Boolean): Result<Unit>

    /** Imports one source's guide again now. */
    suspend fun refreshSource(epgSourceId: Long): Result<Unit>

    /** Channel [channelId]'s guide by hand, if it has one (saveOverride). */
    suspend fun getOverride(providerId: Long, channelId: Long): ChannelEpgMapping?

    /** Channel [channelId] takes its guide from the provider again (the guide's "clear override"). */
    suspend fun loadEpg(providerId: Long, channelId: Long): Result<Unit>

    /** The guide channels of the provider's sources whose name or id holds [query], by source priority then name. */
    suspend fun searchOverrideCandidates(providerId: Long, query: String): List<EpgOverrideCandidate>

    /** The programmes of the channels ([channelIds], row ids) whose guide was chosen by hand, in [from, to), by the channel's guide key. */
    suspend fun findOverriddenPrograms(providerId: Long, channelIds: List<Long>, from: Long, to: Long): Map<String, List<Program>>
}
