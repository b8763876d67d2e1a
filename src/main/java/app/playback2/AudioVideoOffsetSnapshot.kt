/*
 * Bundles one reading of audio-video offset values, with nullable channel and preview overrides
 * next to the effective offset.
 */
package app.playback2

import app.playback.ChannelRepository

data class AudioVideoOffsetSnapshot(
    val globalOffsetMs: Int,
    val channelOverrideMs: Int?,
    val previewOffsetMs: Int?,
    val effectiveOffsetMs: Int,
    val engine: ChannelRepository,
    val enabled: Boolean,
)
