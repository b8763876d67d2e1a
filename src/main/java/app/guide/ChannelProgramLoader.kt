/*
 * Casts the repository to PlaybackEngine and collects its streamUri flow with collectLatest,
 * testing each URI against whether this channel is the current preview.
 */
package app.guide

import app.playback.ChannelRepository
import app.playback.PlaybackEngine
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun channelProgramLoader(
    repository: ChannelRepository,
    viewModel: LiveTvViewModel,
    channelId: Long,
    channel: Channel
) {
    (repository as PlaybackEngine).streamUri.collectLatest { uri ->
        viewModel.isCurrentPreview(channelId, channel.id) && uri != null
    }
}
