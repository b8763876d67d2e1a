/*
 * Collects the playback engine's load state, handing each state to a ResumeLoad built from the
 * view model, provider id and hand-off session.
 */
package app.livetv

import app.livepreview.LivePreviewHandoffSession
import app.playback.ChannelRepository
import app.playback.PlaybackEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/// Collects the repository's update flow for the given provider.
public class LoadChannelsForProviderJob(
  private val repository: ChannelRepository,
  private val viewModel: LiveTvViewModel,
  private val providerId: Long,
  private val request: LivePreviewHandoffSession,
) : suspend (CoroutineScope) -> Unit {
  /** Launched as the hand-off's job (StoreActions 2). */
  override suspend fun invoke(scope: CoroutineScope) = execute()

  /**
   * collectLatest cancels a still-running handler when a newer state arrives, and execute suspends
   * until the flow ends or the caller's coroutine is cancelled.
   */
  public suspend fun execute(): Unit {
    val liveFlow = (repository as PlaybackEngine).loadState
    @Suppress("UNCHECKED_CAST")
    liveFlow.collectLatest(ResumeLoad(viewModel, providerId, request, null) as suspend (app.playback.PlayerState) -> Unit)
  }
}
