/*
 * Immutable timeshift snapshot for the player UI, with the lag behind live and the buffer depth
 * both in milliseconds.
 */
package app.playback2

import app.timeshift.EngineState

data class PlayerTimeshiftUiState(
    val available: Boolean,
    val enabledForSession: Boolean,
    val backendLabel: String,
    val bufferedBehindLiveMs: Long,
    val bufferDepthMs: Long,
    val canSeekToLive: Boolean,
    val statusMessage: String,
    val engineState: EngineState
)
