/*
 * Forwards each playback error from the engine to the view model with the source id and handoff
 * session; a newer error cancels a handler that is still running.
 */
package app.guide

import app.livepreview.LivePreviewHandoffSession
import app.playback.PlaybackEngine
import kotlinx.coroutines.flow.collectLatest

internal class EpgRetryTask(
    private val dataSource: PlaybackEngine,
    private val viewModel: LiveTvViewModel,
    private val sourceId: Long,
    private val request: LivePreviewHandoffSession
) {
    suspend fun run() = dataSource.errorEvents.collectLatest { error ->
        viewModel.onPlaybackError(error, sourceId, request)
    }
}
