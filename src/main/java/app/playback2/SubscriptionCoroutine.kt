package app.playback2

import app.sync.SettingsUpdateContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/** Combines the engine's playback state with the settings flow and collects the result. */
internal suspend fun CoroutineScope.subscriptionCoroutine(viewModel: PlayerViewModel) {
        // Emits only once both flows have produced a value, then again whenever either changes.
        combine(viewModel.playbackEngine.playbackState, viewModel.settingsFlow, SettingsUpdateContinuation(3, 10, null))
            .collect(PlayerStateCollector(viewModel, 14))
    }
