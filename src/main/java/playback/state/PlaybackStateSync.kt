/*
 * Runs an extension loop on PlaybackResetter that copies player state into its position, duration,
 * track and format stores until the scope stops being active. The player is fetched afresh from
 * adState on each tick, so a swapped or cleared player is picked up within one 250 ms tick.
 */
package playback.state

import androidx.media3.exoplayer.ExoPlayer
import app.playback.LoadResult
import com.evvonia.domain.model.VideoFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import s2.F_2

/**
 * Polls the player every 250 ms. Position and duration are published while the player is
 * ready, buffer stats every second tick and format stats every fourth tick.
 */
internal suspend fun PlaybackResetter.runPlaybackStateSync(scope: CoroutineScope) {
    // Starting at their thresholds makes the first tick with a player publish buffer and format
    // stats at once; after that they fire about every 500 ms and 1000 ms.
    var formatTick = 2
    var trackTick = 4
    while (scope.isActive) {
        val player = adState?.invoke() as ExoPlayer?
        if (player != null) {
            if (stateStore.value == LoadResult.READY) {
                positionStore.value = (player as F_2).P0()
                val dur = player.S0()
                durationStore.value = if (dur < 0L) 0L else dur
            }
            if (formatTick >= 2) {
                val rem = (player as F_2).L0() - player.P0()
                trackStore.value = trackStore.value.copy(
                    bufferRemainingMs = if (rem < 0L) 0L else rem,
                )
                formatTick = 0
            }
            if (trackTick >= 4) {
                val c = currentItem
                val n = pendingItem
                val retries = retryCount
                // Missing or non-positive fields reset to 0 here, the pixel ratio defaults to 1,
                // and isHdr is true only for 6 or 7; a null chain gives false.
                formatStore.value = VideoFormat(
                    width = c?.u?.takeIf { it > 0 } ?: 0,
                    height = c?.v?.takeIf { it > 0 } ?: 0,
                    frameRate = playbackSpeed,
                    videoBitrate = c?.j?.takeIf { it > 0 } ?: 0,
                    videoCodec = c?.n ?: c?.k,
                    audioCodec = n?.n ?: n?.k,
                    pixelAspectRatio = c?.A_3?.takeIf { it > 0f } ?: 1f,
                    isHdr = c?.D?.c in listOf(6, 7),
                )
                // Unlike formatStore, empty values here keep the previous trackStore entry, so
                // stats persist across ticks without items.
                trackStore.value = trackStore.value.copy(
                    audioCodec = c?.n ?: c?.k ?: trackStore.value.audioCodec,
                    audioNextCodec = n?.n ?: n?.k ?: trackStore.value.audioNextCodec,
                    bitrate = c?.j?.takeIf { it > 0 } ?: trackStore.value.bitrate,
                    manifestRetryCount = retries,
                    videoWidth = c?.u?.takeIf { it > 0 } ?: trackStore.value.videoWidth,
                    videoHeight = c?.v?.takeIf { it > 0 } ?: trackStore.value.videoHeight,
                    timelineWindows = position,
                )
                trackTick = 0
            }
        }
        delay(250)
        // Counters advance even on ticks without a player, so after a gap both exceed their
        // thresholds and fire on the next tick that has one.
        trackTick++
        formatTick++
    }
}
