package app.playback.policy

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException

/** What an engine error comes down to; picks the engine's fallback and retry (Media3PlayerListener). */
enum class ErrorCategory { NETWORK, HTTP_STATUS, DECODER, FORMAT_UNSUPPORTED, SOURCE_MALFORMED, LIVE_WINDOW, TIMEOUT, UNKNOWN }

object ErrorClassifier {
    /** The category of a player error, from its Media3 error code. */
    @JvmStatic
    fun classify(error: PlaybackException): ErrorCategory = when (error.errorCode) {
        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
        PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED,
        PlaybackException.ERROR_CODE_DECODING_FAILED,
        PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
        PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> ErrorCategory.DECODER
        PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES,
        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> ErrorCategory.FORMAT_UNSUPPORTED
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> ErrorCategory.SOURCE_MALFORMED
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> ErrorCategory.LIVE_WINDOW
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
        PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> ErrorCategory.HTTP_STATUS
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        PlaybackException.ERROR_CODE_TIMEOUT -> ErrorCategory.TIMEOUT
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
        PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> ErrorCategory.NETWORK
        else -> if (error is ExoPlaybackException && error.type == ExoPlaybackException.TYPE_RENDERER) ErrorCategory.DECODER else ErrorCategory.UNKNOWN
    }

    /** The HTTP status behind an error, or null when the error is not an HTTP answer. */
    @JvmStatic
    fun httpStatus(error: Throwable?): Int? =
        generateSequence(error) { it.cause }.filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()?.responseCode
}

/** Engine features that a policy may withhold once playback has started. */
enum class PlaybackFeature { DECODER_FALLBACK }

/** The stream as the engine loads it (from its URL and declared type). */
enum class ResolvedStreamType { HLS, DASH, PROGRESSIVE, MIXED, MPEG_TS_LIVE, UNKNOWN }

/** Whether streams of [type] are HLS, which the stall monitor reconnects at the live edge. */
fun isHls(type: ResolvedStreamType?): Boolean = type == ResolvedStreamType.HLS

/**
 * Whether [feature] may run for [type]. A live MPEG-TS stream is one open provider connection:
 * once it plays, a decoder fallback (which opens a second one while the first closes) is withheld.
 */
fun isFeatureAllowed(feature: PlaybackFeature, type: ResolvedStreamType?, playbackStarted: Boolean): Boolean = when (feature) {
    PlaybackFeature.DECODER_FALLBACK -> !playbackStarted || type != ResolvedStreamType.MPEG_TS_LIVE
}

/** The recovery steps of the stall monitor. */
enum class RecoveryStep { FULL_REPREPARE, DECODER_FALLBACK }

/** How the engine picks codecs: the device's order, hardware first, software first, or the compatibility set. */
enum class DecoderPolicy { DEFAULT, HARDWARE_FIRST, SOFTWARE_FIRST, COMPATIBILITY }

/** Which errors the engine retries and how often: live streams get more attempts than films. */
class LoadPolicy(val maxLiveAttempts: Int = 5, val maxVodAttempts: Int = 3)

/**
 * The engine's retry timing: attempt n waits [baseDelayMs] x 2^(n-1), at most [maxDelayMs].
 */
class RetryPolicy(val maxAttempts: Int = 5, private val baseDelayMs: Long = 1_000L, private val maxDelayMs: Long = 8_000L) {
    fun retryDelayMs(error: PlaybackException, attempt: Int): Long {
        val shift = (attempt - 1).coerceIn(0, 10)
        // A stream that fell behind the live window is reloaded at once, at the live edge.
        if (ErrorClassifier.classify(error) == ErrorCategory.LIVE_WINDOW) return 0L
        return (baseDelayMs shl shift).coerceAtMost(maxDelayMs)
    }

    /** A short reason for the logs: the error code's name and, for HTTP, the status. */
    fun reasonOf(error: PlaybackException): String =
        ErrorClassifier.httpStatus(error)?.let { "${error.errorCodeName} HTTP $it" } ?: error.errorCodeName

    companion object {
        /**
         * Whether attempt [attempt] of loading a stream again is worth it: network failures,
         * timeouts and a fallen-behind live window are; a refused stream (HTTP 4xx), a decoder or
         * a malformed source are not, and neither is anything past the policy's attempts.
         */
        @JvmStatic
        fun shouldRetry(error: PlaybackException, policy: LoadPolicy, isLive: Boolean, attempt: Int): Boolean {
            val limit = if (isLive) policy.maxLiveAttempts else policy.maxVodAttempts
            if (attempt > limit) return false
            return when (ErrorClassifier.classify(error)) {
                ErrorCategory.NETWORK, ErrorCategory.TIMEOUT, ErrorCategory.LIVE_WINDOW -> true
                // A server error (5xx) may pass; a refusal (4xx) will not.
                ErrorCategory.HTTP_STATUS -> (ErrorClassifier.httpStatus(error) ?: 0) >= 500
                else -> false
            }
        }

        /** What the user is told while a retry waits, e.g. "Reconnecting (attempt 2 of 5)". */
        @JvmStatic
        fun retryReason(error: PlaybackException, maxAttempts: Int, isLive: Boolean): String {
            val what = when (ErrorClassifier.classify(error)) {
                ErrorCategory.TIMEOUT -> "The stream timed out"
                ErrorCategory.LIVE_WINDOW -> "Playback fell behind the live stream"
                ErrorCategory.HTTP_STATUS -> "The server answered with an error"
                else -> if (isLive) "The live stream was interrupted" else "The connection was interrupted"
            }
            return "$what. Reconnecting (up to $maxAttempts attempts)…"
        }

        /** The details line of a retry: the category and each cause's class and message, redacted. */
        @JvmStatic
        fun describeErrorDetails(category: ErrorCategory, causes: List<Throwable>): String =
            category.name + ": " + causes.joinToString(" <- ") { "${it.javaClass.simpleName}(${UrlRedactor.redactMessage(it.message).orEmpty()})" }
    }
}
