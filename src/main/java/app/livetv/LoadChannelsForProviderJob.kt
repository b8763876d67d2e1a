package app.livetv

import app.livepreview.LivePreviewHandoffSession
import app.playback.ChannelRepository
import app.playback.PlaybackEngine
import kotlinx.coroutines.flow.collectLatest

/// Collects the repository's update flow for the given provider.
public class LoadChannelsForProviderJob(
  private val repository: ChannelRepository,
  private val viewModel: LiveTvViewModel,
  private val providerId: Long,
  private val request: LivePreviewHandoffSession,
) {
  public suspend fun execute(): Unit {
    val liveFlow = (repository as PlaybackEngine).updates
    // collectLatest cancels an unfinished handler when a newer update arrives. This suspends until
    // the flow ends or the caller is cancelled.
    liveFlow.collectLatest(XtreamIndexConverters(viewModel, providerId, request))
  }
}
