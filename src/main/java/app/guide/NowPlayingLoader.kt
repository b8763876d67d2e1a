/*
 * Collects playback errors, and only while this channel is the current preview, stops preview
 * loading and stores the error message in filterState, using a localized load-failed string when
 * the message is blank.
 */
package app.guide

import app.playback.ChannelRepository
import app.playback.PlaybackEngine
import com.evvonia.app.R
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun nowPlayingLoader(
    repository: ChannelRepository,
    viewModel: LiveTvViewModel,
    channelId: Long,
    channel: Channel
) {
    (repository as PlaybackEngine).errors.collectLatest { result ->
        if (viewModel.isCurrentPreview(channelId, channel.id) && result != null) {
            viewModel.filterState.update { state ->
                val message = result.message.ifBlank {
                    viewModel.context.getString(R.string.remote_channel_load_failed)
                }
                state.copy(isPreviewLoading = false, previewErrorMessage = message)
            }
        }
    }
}
