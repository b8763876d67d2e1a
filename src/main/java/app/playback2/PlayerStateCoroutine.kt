package app.playback2

import app.sync.SettingsUpdateContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/** Combines the engine's track state with the settings flow and collects the result. */
internal suspend fun CoroutineScope.playerStateCoroutine(viewModel: PlayerViewModel) {
        // Same shape as the playback-state subscription, but over track state, into one shared
        // sink.
        combine(viewModel.playbackEngine.trackState, viewModel.settingsFlow, SettingsUpdateContinuation(3, 11, null))
            .collect(PlayerFlowSink.instance)
    }
