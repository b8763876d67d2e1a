package app.livetv

import androidx.lifecycle.viewModelScope
import app.livepreview.Screen
import app.playback.PlaybackEngine
import app.playback.PlayerState
import app.subscription.SubscriptionPlan
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * LIVE-5: the inline preview of [channel] in the now-playing panel, as ChannelSelectAction's preview
 * branch runs it: only on the PRO plan (on any other plan the click has no effect), not for the
 * channel already previewed; each preview takes the next session generation and one engine is
 * reused for later channels. The stream is prepared at once and starts after 2.5 s if the preview
 * is still this channel's (StreamStartJob); ErrorMessageLambda follows the engine's state.
 */
fun LiveTvViewModel.startPreview(channel: Channel) {
    val current = state.value
    if (current.isLoading || current.plan != SubscriptionPlan.PRO) return
    if (current.previewChannelId == channel.id && current.previewSession != null) return
    val generation = ++sessionGeneration
    previewJob?.cancel()
    retryJob?.cancel()
    val engine = playerSession ?: (sessionProvider.get() as PlaybackEngine).also { playerSession = it }
    state.update {
        it.copy(previewChannelId = channel.id, previewChannel = channel, previewSession = engine, isPreviewLoading = true,
            isPreviewPlaying = false, errorMessage = null)
    }
    previewJob = viewModelScope.launch {
        @Suppress("UNCHECKED_CAST")
        launch { engine.playbackState.collect(ErrorMessageLambda(generation, null, channel, this@startPreview) as suspend (PlayerState) -> Unit) }
        launch {
            engine.state.collect { engineState ->
                if (isCurrentSession(generation, channel.id)) state.update { it.copy(isPreviewPlaying = engineState.isPlaying) }
            }
        }
        when (val result = channelRepository.fetchStream(channel)) {
            is Result.Success -> {
                if (!isCurrentSession(generation, channel.id)) return@launch
                engine.startPlayback(result.data, forceHlsFallback = false, startPositionMs = null, playWhenReady = false)
                delay(2500)
                if (isCurrentSession(generation, channel.id)) engine.play()
            }
            is Result.Error -> if (isCurrentSession(generation, channel.id)) {
                state.update { it.copy(isPreviewLoading = false, errorMessage = application.getString(R.string.preview_failed)) }
            }
            Result.Loading -> {}
        }
    }
}

/**
 * LIVE-6: OK on the channel the preview plays hands its engine to the player (Screen.PLAYER takes
 * it) without a new session: the preview lets go of the engine without stopping or releasing it;
 * left untaken, the controller releases it after 15 s. False when no preview of [channel] plays.
 */
fun LiveTvViewModel.handOffPreview(channel: Channel): Boolean {
    val engine = playerSession ?: return false
    val info = engine.streamInfo
    if (state.value.previewChannelId != channel.id || info == null || engine.isReleased) return false
    livePreviewHandoffManager.storeSession(channel.id, channel.providerId, Screen.PLAYER, engine, info)
    livePreviewHandoffManager.markPendingFullscreen(channel.id, engine)
    sessionGeneration += 1L
    previewJob?.cancel()
    previewJob = null
    playerSession = null
    state.update { it.copy(previewSession = null, isPreviewPlaying = false, isPreviewLoading = false, previewChannel = null, previewChannelId = null) }
    return true
}
