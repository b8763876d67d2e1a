/*
 * Loads programs for a batch of channels over the request's time window and merges them into the
 * view model's content state. A positive providerId selects the provider-specific loader;
 * otherwise the general EPG map is used. Results are committed only if the state still matches the
 * request's source and provider.
 */
package app.guide

import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.update

class ProgramsLoader(
    val repository: LiveTvViewModel,
    val request: EpgOverrideState,
    val channels: List<Channel>,
) {
    suspend fun run() {
        val loaded = if (request.providerId > 0L) {
            repository.loadProgramsForProvider(
                providerId = request.providerId,
                channels = channels,
                startTime = request.windowStart,
                endTime = request.windowEnd,
            )
        } else {
            repository.loadEpgMap(
                startTime = request.windowStart,
                endTime = request.windowEnd,
                channels = channels,
            )
        }
        // Only commit the results if the state still belongs to the same source and provider.
        val state = repository.contentState.value
        // A null state, or one switched to another source or provider during loading, discards the
        // loaded programs.
        if (state == null || state.sourceId != request.sourceId || state.providerId != request.providerId) return
        val scheduledChannels = state.channels + channels
        // If the state turned null after the check, current?.copy keeps it null. In
        // programsByChannel + loaded.epgMap the loaded entries win, so a key present in both gets
        // the newly loaded list.
        repository.contentState.update { current ->
            current?.copy(
                channels = scheduledChannels,
                programsByChannel = current.programsByChannel + loaded.epgMap,
                hasMoreChannels = scheduledChannels.size < current.scheduledChannels.size,
            )
        }
    }
}
