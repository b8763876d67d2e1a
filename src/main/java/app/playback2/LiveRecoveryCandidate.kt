/*
 * Pairs a stream URL with its playback kind and optional variant.
 */
package app.playback2

import com.evvonia.domain.model.LiveChannelVariant

data class LiveRecoveryCandidate(
    val url: String,
    val kind: PlaybackKind,
    val variant: LiveChannelVariant?
)
