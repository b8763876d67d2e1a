/*
 * Upserts a channel group for each new channel id among the given programs, then replaces the
 * stored programs and adds their count to the caller's counter. The seen-id set comes from
 * outside, so ids it already holds get no second upsert.
 */
package app.sync2

import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.domain.model.Provider

class ChannelIdCollector(
    private val programs: List<ProgramEntity>,
    private val syncManager: app.sync2.CatalogSource,
    private val addedCount: kotlin.jvm.internal.Ref.IntRef,
    private val seenChannelIds: LinkedHashSet<String>,
    private val provider: Provider
) {

    suspend operator fun invoke() {
    programs.map { it.channelId }.distinct().forEach { channelId ->
                // Only channels not seen earlier in this sync are written
                if (seenChannelIds.add(channelId)) {
                    syncManager.repository.upsertChannelGroup(provider.id, channelId)
                }
            }

            // An empty list skips the replace and leaves the count unchanged.
            if (programs.isNotEmpty()) {
                syncManager.repository.replacePrograms(programs)
                addedCount.element += programs.size
            }
    }
}
