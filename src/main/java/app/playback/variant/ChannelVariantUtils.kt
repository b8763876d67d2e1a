package app.playback.variant

import app.playback.policy.BufferPolicy
import app.playback.policy.ResolvedStreamType
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.StreamInfo
import com.evvonia.domain.model.VideoFormat

/** The variant a stream plays in, and the buffers that suit it. */
object ChannelVariantUtils {
    /**
     * The variant of [format]: the variant id when the channel names one, else its resolution and
     * bitrate bucket ("1080p@5M"); null while no video size is known.
     */
    @JvmStatic
    fun findVariantKey(variantId: String?, format: VideoFormat): String? {
        if (variantId != null) return variantId
        if (format.isEmpty) return null
        val megabits = (format.bitrate + 500_000) / 1_000_000
        return format.resolutionLabel + (if (megabits > 0) "@${megabits}M" else "")
    }

    /**
     * The buffers for HLS variant [variantKey] in AUTO mode: high resolutions and bitrates get longer
     * buffers (each segment is larger), and the compatibility decoder a longer start buffer.
     */
    @JvmStatic
    fun buildBufferPolicy(
        type: ResolvedStreamType,
        compatibility: Boolean,
        base: BufferPolicy,
        mode: PlaybackBufferMode,
        info: StreamInfo,
        format: VideoFormat,
        variantKey: String,
    ): BufferPolicy {
        if (mode != PlaybackBufferMode.AUTO || type != ResolvedStreamType.HLS) return base
        val heavy = format.height >= 1080 || format.bitrate >= 6_000_000
        val startMs = if (compatibility) base.bufferForPlaybackMs * 2 else base.bufferForPlaybackMs
        return if (heavy) {
            base.copy(minBufferMs = base.minBufferMs * 2, maxBufferMs = base.maxBufferMs * 2, bufferForPlaybackMs = startMs,
                bufferForPlaybackAfterRebufferMs = base.bufferForPlaybackAfterRebufferMs * 2)
        } else {
            base.copy(bufferForPlaybackMs = startMs)
        }
    }
}
