/*
 * Each tune launches one coroutine that reads the channel row's internal provider data as a
 * channel id. It looks that channel up in the service's repository, fetches its stream, and plays
 * the URL on the session's single ExoPlayer. Player state changes are reported to the TV framework
 * as video available or unavailable. Surface and volume calls go straight to the player. Release
 * cancels the scope and frees the player.
 */
package livetv

import android.content.Context
import android.media.tv.TvContract
import android.media.tv.TvInputManager
import android.media.tv.TvInputService
import android.net.Uri
import android.view.Surface
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.evvonia.app.tvinput.EvvoNiaTvInputService
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A session of the app's TV input (EvvoNiaTvInputService.onCreateSession): the system's TV app tunes
 * it to one of the input's channels (a row TvInputChannelSyncManager wrote, the app's channel id in
 * its internal provider data) and it plays that channel's stream on the TV app's surface.
 */
class BoxSeatsTvInputSession(
    private val context: Context,
    private val service: EvvoNiaTvInputService,
) : TvInputService.Session(context) {
    /**
     * Coroutines start on the main thread, where the player is driven. SupervisorJob keeps a
     * failed tune from cancelling the scope, so later tunes can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * This holds only the latest tune's job, which is cancelled when a new tune arrives.
     */
    private var tuneJob: Job? = null

    /**
     * HTTP streams go through the service's OkHttp client; DefaultDataSource also serves non-HTTP
     * URIs.
     */
    private val player = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, OkHttpDataSource.Factory(service.httpClient))))
        .build()
        .apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // READY reports video available and BUFFERING reports it unavailable; other
                    // states send nothing.
                    if (playbackState == Player.STATE_READY) notifyVideoAvailable()
                    if (playbackState == Player.STATE_BUFFERING) notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_BUFFERING)
                }

                override fun onPlayerError(error: PlaybackException) {
                    // Any playback error is reported as an unknown unavailability.
                    notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN)
                }
            })
        }

    override fun onTune(channelUri: Uri): Boolean {
        // Tuning is signalled first, then the old stream stops. The earlier lookup is cancelled so
        // a slower previous tune cannot start playing afterwards.
        notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING)
        player.stop()
        tuneJob?.cancel()
        tuneJob = scope.launch {
            val channelId = withContext(Dispatchers.IO) {
                // This runs on IO. A null cursor, no row, a null blob or non-numeric text all give
                // a null id; a blob holding "42" gives 42L.
                context.contentResolver.query(channelUri, arrayOf(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA), null, null, null)?.use { c ->
                    if (c.moveToFirst()) c.getBlob(0)?.let { String(it).toLongOrNull() } else null
                }
            }
            // Only the first emission is used; an id with no matching channel gives null.
            val channel = channelId?.let { service.repository.observeChannelsByIds(listOf(it)).first().firstOrNull() }
            val stream = channel?.let { service.repository.fetchStream(it) }
            // A missing channel or any non-Success fetch reports unknown unavailability and ends
            // the tune.
            if (stream !is Result.Success) {
                notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN)
                return@launch
            }
            // This checks again before touching the player, so a tune superseded during the fetch
            // never starts playback.
            ensureActive()
            player.setMediaItem(MediaItem.fromUri(stream.data.url))
            player.prepare()
            player.play()
        }
        // This returns at once; the outcome arrives later through the notify calls.
        return true
    }

    override fun onSetSurface(surface: Surface?): Boolean {
        // A null surface detaches video output.
        player.setVideoSurface(surface)
        return true
    }

    override fun onSetStreamVolume(volume: Float) {
        player.volume = volume
    }

    /**
     * Caption toggles are ignored.
     */
    override fun onSetCaptionEnabled(enabled: Boolean) = Unit

    override fun onRelease() {
        // The scope is cancelled first so no pending tune reaches the player after it is released.
        scope.cancel()
        player.release()
    }
}
