package app.playback

import android.os.SystemClock
import com.evvonia.domain.model.VideoFormat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive

/**
 * The screens' handle on a player engine (the preview hand-off, Live TV and the guide hold engines by
 * this type); [PlaybackEngine] is the one implementation.
 */
interface ChannelRepository

/** The engine's player state, from Media3's playback states plus ERROR. */
enum class PlayerState { IDLE, BUFFERING, READY, ENDED, ERROR }

/** A retry the engine waits to run: attempt number, what the user is told, the wait, and the cause chain. */
data class RetryState(val attempt: Int, val reason: String, val delayMs: Long, val details: String)

/** A playback error as the engine reports it to the screens. */
data class PlaybackError(val message: String, val cause: Throwable?)

/** The kinds of track a track option belongs to. */
enum class PendingTuneRequest { AUDIO, TEXT, VIDEO }

/** One choice of the track pickers. */
data class TrackOption(
    val id: String,
    val label: String,
    val language: String?,
    val trackType: PendingTuneRequest,
    val selected: Boolean,
)

/** The view the video is drawn on. */
enum class RenderSurfaceType { SURFACE_VIEW, TEXTURE_VIEW }

/** The engine's tracks: the lists the pickers offer and the video track chosen ("__auto__": the player picks). */
class TrackSelectionState {
    var selectedTrackId: String? = "__auto__"
    val audioTracks = MutableStateFlow<List<TrackOption>>(emptyList())
    val textTracks = MutableStateFlow<List<TrackOption>>(emptyList())
    val videoTracks = MutableStateFlow<List<TrackOption>>(emptyList())

    /** The audio tracks this device can decode (the unsupported ones never enter [audioTracks]). */
    val audioTrackOptions: MutableStateFlow<List<TrackOption>>
        get() = audioTracks
}

/** The title of the audio being played, or "Unknown". */
data class CurrentTrackInfo(val title: String = "Unknown")

/** The figures of the stall monitor, the diagnostics and the support report. */
data class PlaybackStats(
    val bufferedDurationMs: Long = 0L,
    val videoCodec: String? = null,
    val audioCodec: String? = null,
    val videoDecoderName: String = "Unknown",
    val audioDecoderName: String = "Unknown",
    val ffmpegAvailable: Boolean = false,
    val ffmpegVersion: String? = null,
    val audioOutputPath: String = "default",
    val compatibilityDecisionSource: String = "default",
    val decoderPolicy: String = "",
    val renderSurfaceType: String = "",
    val hasAudio: Boolean = false,
    val hasVideo: Boolean = false,
    val eventCount: Int = 0,
    val lastStallMs: Long = 0L,
    val stallCount: Int = 0,
)

/** What the screens watch: whether the stream plays, its error and its picture size. */
data class EngineState(
    val playerState: PlayerState = PlayerState.IDLE,
    val isReady: Boolean = false,
    val isPlaying: Boolean = false,
    val error: String? = null,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val videoFormat: VideoFormat = VideoFormat(0, 0),
    val pinnedVideoId: String? = null,
    val streamUrl: String? = null,
)

/** Where the player is in the stream. */
data class PositionInfo(val positionMs: Long = 0L, val durationMs: Long = 0L, val bufferedMs: Long = 0L)

/** The hand-off flag of an engine that came from a preview. */
class HandoffState {
    @JvmField var active: Boolean = false
}

/** Diagnostics bookkeeping: [pending] until playback first runs. */
class Diagnostics {
    var pending: Boolean = true
}

/** Whether an FFmpeg decoder extension is present (it is not part of this build). */
class FfmpegInfo(val available: Boolean = false, val versionString: String? = null)

/** The support report: a text snapshot of the playback, refreshed every second while a stream plays. */
class SupportReport(val file: File)

/** A clock in milliseconds that never goes back (elapsed real time). */
class MonotonicClock {
    fun now(): Long = SystemClock.elapsedRealtime()
}

/**
 * The stall monitor's bookkeeping (it reads and writes these under the detector's lock): the
 * position and clock baselines, the stalled flag, when the stream started and last made progress,
 * the last seek target, and the thresholds: [minMs] of grace after a start, [bufferingMs] of
 * buffering, [playMs] without progress while ready, [retryMs] of movement or cool-down.
 */
class StallDetector(val clock: MonotonicClock = MonotonicClock()) {
    var lastPositionMs = 0L
    var lastClockMs = 0L
    var stalled = false
    var startMs = 0L
    val minMs = 5_000L
    var lastProgressMs = 0L
    val bufferingMs = 10_000L
    val playMs = 8_000L
    var lastSeekMs = Long.MIN_VALUE / 2
    val retryMs = 3_000L

    /** Starts the detection afresh from now (a new stream or a new surface). */
    @Synchronized
    fun reset() {
        val now = clock.now()
        startMs = now
        lastClockMs = now
        lastPositionMs = 0L
        lastProgressMs = 0L
        stalled = false
    }
}

/** The engine's coroutine scope, as its helpers reach it. */
class EngineCoroutines(val scope: CoroutineScope)

/** The rebuffer counter of the current stream. */
data class PlaybackCounters(val bufferingCount: Int = 0)

/**
 * While the player plays, publishes its position, duration and buffer every 250 ms and notes when
 * the position last moved, for the stall monitor.
 */
class PlaybackStatsSync(val owner: PlaybackEngine) {
    val _internalState = MutableStateFlow(PlaybackCounters())
    var syncJob: Job? = null

    suspend fun syncPlaybackState() {
        while (owner.coroutines.scope.isActive) {
            owner.syncPosition()
            kotlinx.coroutines.delay(250L)
        }
    }
}

/** The engine's report of a player error: its message, or the error code's name when it has none. */
fun toPlaybackError(error: androidx.media3.common.PlaybackException): PlaybackError =
    PlaybackError(error.message ?: error.errorCodeName, error)
