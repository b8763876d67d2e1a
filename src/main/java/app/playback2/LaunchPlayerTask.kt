/*
 * Merges the repository's settings, preferences and overrides with a GeometryCreator. It then
 * joins that result with playbackState and a SettingsUpdateContinuation. collect() suspends until
 * the combined flow completes or the calling coroutine is cancelled.
 */
package app.playback2

import app.sync.SettingsUpdateContinuation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

// Combines the stored settings with the player state and collects the result.
internal class LaunchPlayerTask(
    private val viewModel: PlayerViewModel
) {
    suspend fun run() {
        val continuation = SettingsUpdateContinuation(3, 12, null)
        val map = combine(
            viewModel.settingsRepository.settings,
            viewModel.settingsRepository.preferences,
            viewModel.settingsRepository.overrides,
            GeometryCreator(4, null)
        )

        combine(
            map,
            viewModel.playbackState,
            continuation
        ).collect()
    }
}
