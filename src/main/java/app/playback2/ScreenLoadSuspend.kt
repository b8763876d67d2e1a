/*
 * Suspends collecting four combined settings flows; after each has emitted once, any emission
 * sends Unit to TransportAction.
 */
package app.playback2

import kotlinx.coroutines.flow.combine

internal suspend fun PlayerViewModel.screenLoadSuspend() {
    combine(
        userSettingsRepository.primaryFlow,
        userSettingsRepository.channelFlow,
        userSettingsRepository.movieFlow,
        userSettingsRepository.seriesFlow,
    ) { _, _, _, _ -> Unit }.collect(TransportAction(this, 19))
}
