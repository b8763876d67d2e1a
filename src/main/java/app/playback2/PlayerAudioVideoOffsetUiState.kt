/*
 * Carries global, per-channel, preview and effective audio/video offsets in milliseconds.
 */
package app.playback2

data class PlayerAudioVideoOffsetUiState(
    val globalOffsetMs: Int,
    val channelOverrideMs: Int?,
    val previewOffsetMs: Int?,
    val effectiveOffsetMs: Int
)
