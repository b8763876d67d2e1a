/*
 * Opens the current URL in another app with an ACTION_VIEW intent, but only when external playback
 * is the selected mode. A launch runs once per playbackSource, recorded in lastLaunchedUrl, and
 * the URL scheme must be in allowedSchemes. When the URL matches the view model's stream, internal
 * playback is paused first. Each outcome becomes an ExternalPlayerLaunchResult; any failure
 * resumes a pause this call made and shows a player message.
 */
package app.playback2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import app.media.MediaTypes
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.ExternalPlaybackMode
import java.util.Locale
import ui.launcher.ExternalPlayerLaunchResult

// Hands the current stream to an external player app when that playback mode is selected.
internal class ExternalPlayerLauncher(
    private val playbackMode: ExternalPlaybackMode,
    private val playbackSource: PlaybackSource,
    private val lastLaunchedUrl: MutableState<String?>,
    private val viewModel: PlayerViewModel,
    private val context: Context,
    private val urlState: MutableState<String>
) {
    fun launch() {
        if (playbackMode != ExternalPlaybackMode.EXTERNAL_PLAYER) return
        val url = urlState.value
        // The guard key is playbackSource.toString(), not the URL, so a second call for the same
        // source returns here even if urlState changed. A blank URL also returns before the key is
        // recorded.
        if (url.isBlank() || lastLaunchedUrl.value == playbackSource.toString()) return
        // The key is stored before the scheme check, so a source rejected below is not attempted
        // again on later calls.
        lastLaunchedUrl.value = playbackSource.toString()

        val checkedUrl = url.trim()
        val schemeAllowed = if (checkedUrl.isBlank()) {
            false
        } else {
            app.playback2.ExternalPlayerLauncher.allowedSchemes.contains(
                Uri.parse(checkedUrl).scheme?.lowercase(Locale.ROOT)
            )
        }
        if (!schemeAllowed) {
            showPlayerMessage(viewModel, "Cannot launch external player: Invalid or non-whitelisted URL scheme")
            return
        }

        // Internal playback is paused while the same stream is handed to the external player
        var pausedForHandoff = false
        // Either the URL already playing or the incoming URL matching streamUrl counts as the same
        // stream. Only then is internal playback paused, and only then is it resumed on failure.
        if (PlayerViewModel.isSameStream(viewModel.playingUrl, viewModel.streamUrl) ||
            PlayerViewModel.isSameStream(url, viewModel.streamUrl)
        ) {
            pausedForHandoff = true
            viewModel.externalHandoffActive = true
            viewModel.setPausedForExternal(true)
        }

        val launchUrl = url.trim()
        val intentUrl = launchUrl.trim()
        // The intent stays null unless the trimmed URL is non-blank with an allowed scheme; a null
        // intent maps to InvalidUrl below.
        var intent: Intent? = null
        if (!intentUrl.isBlank()) {
            val uri = Uri.parse(intentUrl)
            if (app.playback2.ExternalPlayerLauncher.allowedSchemes.contains(uri.scheme?.lowercase(Locale.ROOT))) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, MediaTypes.guessMimeType(intentUrl))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
            }
        }

        val result: ExternalPlayerLaunchResult = if (intent == null) {
            ExternalPlayerLaunchResult.InvalidUrl(url)
        } else if (intent.resolveActivity(context.packageManager) == null) {
            ExternalPlayerLaunchResult.NoHandler(url)
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
                ExternalPlayerLaunchResult.Launched(url, MediaTypes.guessMimeType(launchUrl))
            } catch (e: ActivityNotFoundException) {
                Log.w("ExternalPlayerLauncher", "No activity found to handle external player for: $url", e)
                ExternalPlayerLaunchResult.NoHandler(url)
            } catch (e: RuntimeException) {
                Log.e("ExternalPlayerLauncher", "Failed to launch external player for: $url", e)
                ExternalPlayerLaunchResult.Failed(url, e.message ?: "Unknown runtime error")
            }
        }

        // Launched leaves internal playback paused for the external app. The three failure
        // branches undo the pause only if this call set it.
        when (result) {
            is ExternalPlayerLaunchResult.Launched -> {
                Log.d("PlayerScreen", "External player launched successfully for: ${result.url}")
            }
            is ExternalPlayerLaunchResult.InvalidUrl -> {
                if (pausedForHandoff) {
                    viewModel.resumeInternalPlayback()
                }
                Log.w("PlayerScreen", "External player launch failed - invalid URL: Invalid or non-whitelisted URL scheme")
                showPlayerMessage(viewModel, "Cannot launch external player: Invalid or non-whitelisted URL scheme")
            }
            is ExternalPlayerLaunchResult.NoHandler -> {
                if (pausedForHandoff) {
                    viewModel.resumeInternalPlayback()
                }
                Log.w("PlayerScreen", "External player launch failed - no handler available for: ${result.url}")
                showPlayerMessage(viewModel, "No external player found. Playing internally.")
            }
            is ExternalPlayerLaunchResult.Failed -> {
                if (pausedForHandoff) {
                    viewModel.resumeInternalPlayback()
                }
                Log.w("PlayerScreen", "External player launch failed: ${result.message}")
                showPlayerMessage(viewModel, "External player failed. Playing internally.")
            }
        }
    }

    companion object {
        /** The schemes an external player is handed: network streams (a file:// recording stays inside). */
        val allowedSchemes = setOf("http", "https", "rtsp", "rtmp")
    }
}
