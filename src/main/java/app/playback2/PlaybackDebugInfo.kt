package app.playback2

/** What the diagnostics panel (PLAY-12) shows of the playing stream, read from the engine every 250 ms. */
data class PlaybackDebugInfo(
    val channelName: String,
    val streamUrl: String,
    val sourceType: String,
    val mimeType: String,
    val playerName: String,
    val decoderName: String,
    val resolution: String,
    val bitrateKbps: Int,
    val droppedFrames: Int,
    val audioTrack: String,
    val audioDelayMs: Int,
    val retryCount: Int,
    val lastError: String?,
    val speed: Float,
    val aspect: String,
)
