/*
 * Reloads programs for a list of channels one provider at a time, skipping any provider the
 * repository cannot find. It merges the results into the guide's content state only if that state
 * still matches the request. Each provider's load sees the initial overrides combined with
 * programs already refreshed for earlier providers.
 */
package app.guide

import app.playback2.StringResolver
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import kotlinx.coroutines.flow.update

class ChannelEpgRefresher(
    private val viewModel: LiveTvViewModel,
    private val channels: List<Channel>,
    private val initialOverrides: Map<String, List<Program>>,
    private val request: EpgOverrideRequest,
) {
    suspend operator fun invoke() {
        val refreshed = linkedMapOf<String, List<Program>>()
        // groupBy keeps providers in order of first appearance, and the linked map keeps refreshed
        // entries in that same order.
        channels.groupBy { it.providerId }.forEach { (providerId, providerChannels) ->
            val provider = viewModel.providerRepository.getProvider(providerId) ?: return@forEach
            // On a key clash the right side wins, so programs refreshed for an earlier provider
            // replace an initial override for the same EPG id.
            val overrides = initialOverrides + refreshed
            refreshed += viewModel.loadProgramsForChannels(
                provider = provider,
                providerId = providerId,
                channels = providerChannels,
                overrides = overrides,
                from = request.from,
                to = request.to,
            )
        }
        // If nothing was refreshed, the content state is left untouched.
        if (refreshed.isNotEmpty()) {
            viewModel.contentState.update { current ->
                // Only merge when the guide still shows the page the request was made for
                if (current == null ||
                    current.providerId != request.providerId ||
                    current.categoryId != request.categoryId ||
                    current.sortMode != request.sortMode ||
                    current.from != request.from ||
                    current.to != request.to ||
                    current.channels.map { it.id } != request.channelIds
                ) {
                    current
                } else {
                    val mergedPrograms = current.programsByEpgId + refreshed
                    // A channel counts as having programs only if it resolves to an EPG id and
                    // that id maps to at least one program. A null id counts as without.
                    val channelsWithPrograms = current.channels.count { channel ->
                        StringResolver.resolveEpgId(channel)?.let { epgId ->
                            mergedPrograms[epgId].orEmpty().isNotEmpty()
                        } ?: false
                    }
                    // Checks whether any merged program ends after the request's start time.
                    val hasAnyUpcoming = mergedPrograms.values.any { programs ->
                        programs.any { program -> program.endTime > request.from }
                    }
                    // canLoadMore is true only when there are channels and either none has
                    // programs or none are upcoming. For example, 10 channels where 3 have
                    // programs that all end before from gives true. The offset and the
                    // category-complete flag are reset.
                    current.copy(
                        programsByEpgId = mergedPrograms,
                        channelsWithoutEpg = viewModel.countChannelsWithoutEpg(mergedPrograms, current.channels),
                        channelsWithEpg = channelsWithPrograms,
                        canLoadMore = current.channels.isNotEmpty() &&
                            (channelsWithPrograms == 0 || !hasAnyUpcoming),
                        rawOffset = 0,
                        isCategoryComplete = false,
                        lastUpdatedAt = System.currentTimeMillis(),
                    )
                }
            }
        }
    }
}
