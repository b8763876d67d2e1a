/*
 * Finds the current program of each channel and merges it into the view model's channel filter
 * state for the requested keys. Channels are grouped by provider, and each group's programs are
 * fetched for a window around now. Keys in channels that get no program are removed from that
 * state.
 */
package app.livetv

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Fetches current programs per provider and updates the program state for the given keys. */
class ProgramGuideLoader(
    private val channels: List<String>,
    private val owner: LiveTvViewModel,
    private val channelList: ArrayList<Channel>
) : suspend (CoroutineScope) -> Unit {
    /** Launched as the prefetch job of the channels on screen (PrefetchVisibleChannels). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val now = System.currentTimeMillis()
        val programs = mutableMapOf<String, Program>()
        // A linked map keeps providers in the order they first appear in channelList.
        val grouped = linkedMapOf<Long, ArrayList<Channel>>()
        channelList.forEach { grouped.getOrPut(it.providerId) { arrayListOf() }.add(it) }
        grouped.forEach { (providerId, providerChannels) ->
            val idList = arrayListOf<Long>()
            for (channel in providerChannels) {
                idList.add(channel.id)
            }
            // The window runs from one hour before now to two hours after, so now = 10:00 asks for
            // 09:00 to 12:00.
            val programLists = owner.epgRepository.getProgramsByChannelIds(providerId, idList, now - 3_600_000L, now + 7_200_000L)
            // This prefers the program airing at now, falls back to the list's first entry, and
            // drops channels with empty lists.
            val channelMap = programLists.mapValues { (_, programs) -> programs.firstOrNull { it.startTime <= now && it.endTime > now } ?: programs.firstOrNull() }.filterValues { it != null }.mapValues { it.value!! }
            programs += channelMap
            // Entries from loadCurrentPrograms are added second, so they replace same-key entries
            // from channelMap.
            programs += owner.loadCurrentPrograms(providerId, providerChannels, channelMap)
        }
        // Keys in channels that are missing from programs are removed, so entries from an earlier
        // load do not linger.
        owner.channelFilterState.update { current -> buildMap { putAll(current); channels.toSet().forEach { nameKey -> if (programs.containsKey(nameKey)) put(nameKey, programs.getValue(nameKey)) else remove(nameKey) } } }
    }
}
