package app.playback.policy

import androidx.media3.exoplayer.DefaultLoadControl

/** The engine's buffer sizes, in milliseconds of media; [summary] names them in logs and the support report. */
data class BufferPolicy(
    val minBufferMs: Int = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    val maxBufferMs: Int = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    val bufferForPlaybackMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    val bufferForPlaybackAfterRebufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
) {
    val summary: String
        get() = "min=${minBufferMs}ms max=${maxBufferMs}ms start=${bufferForPlaybackMs}ms rebuffer=${bufferForPlaybackAfterRebufferMs}ms"

    fun loadControl(): DefaultLoadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
        .build()
}

/** A buffer policy chosen for one stream variant (the stall monitor's promotion). */
class BufferPromotion(val policy: BufferPolicy, val variantKey: String)
