/*
 * Plays one channel in the guide's preview player: it fetches the channel's stream, lets the
 * plugin manager resolve it, and then restarts the given engine on the result and opens a guide
 * handoff session. Each suspending step gives a newer preview request the chance to replace this
 * one, so the run checks isCurrentPreview with its token and channel id after every wait and
 * quietly returns when outdated. Failures end loading and store a message in the view model's
 * filter state.
 */
package app.guide

import app.R
import app.livepreview.Screen
import app.playback.PlaybackEngine
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.StreamInfo
import kotlinx.coroutines.flow.update

internal class PlaybackStarter(
    val viewModel: LiveTvViewModel,
    val channel: Channel,
    val requestToken: Long,
    val playerEngine: PlaybackEngine,
) {
    suspend fun run() {
        when (val result = viewModel.channelRepository.fetchStream(channel)) {
            is Result.Success -> {
                // A stale fetch result is dropped before any resolving work or state change.
                if (!viewModel.isCurrentPreview(requestToken, channel.id)) return
                val resolved = viewModel.pluginManager.resolveStreamInfo(result.data)
                val streamInfo: StreamInfo = when (resolved) {
                    is Result.Success -> resolved.data
                    is Result.Error -> {
                        if (!viewModel.isCurrentPreview(requestToken, channel.id)) return
                        // A blank plugin message falls back to the localized playback error text.
                        val msg = resolved.message.ifBlank { viewModel.context.getString(R.string.epg_playback_error) }
                        viewModel.filterState.update { current ->
                            current.copy(isPreviewLoading = false, previewErrorMessage = msg)
                        }
                        return
                    }
                    // Loading from the resolver falls back to the stream as fetched, unresolved.
                    Result.Loading -> result.data
                }

                // The selection may have changed while the stream was being resolved.
                if (!viewModel.isCurrentPreview(requestToken, channel.id)) return
                // The engine is stopped before waiting for readiness; the check is repeated after
                // awaitReady because the selection can change while it waits.
                playerEngine.stop()
                playerEngine.awaitReady(viewModel.preferencesRepository)
                if (!viewModel.isCurrentPreview(requestToken, channel.id)) return
                playerEngine.setSource(streamInfo)
                playerEngine.setVolume(1f)
                playerEngine.play()
                // The session is opened only after play, tagged with the guide screen as its
                // source.
                viewModel.livePreviewHandoffManager.startSession(channel, streamInfo, playerEngine, Screen.GUIDE)
            }
            is Result.Error -> {
                if (!viewModel.isCurrentPreview(requestToken, channel.id)) return
                // Unlike the resolve path, the fetch message is stored as given, even when blank.
                viewModel.filterState.update { current ->
                    current.copy(isPreviewLoading = false, previewErrorMessage = result.message)
                }
            }
            // Loading leaves the state untouched, including isPreviewLoading.
            Result.Loading -> Unit
        }
    }
}
