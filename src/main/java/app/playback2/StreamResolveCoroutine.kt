package app.playback2

import app.player.PlayerController
import app.stream.provideStreamInfo

/** Resolves the stream info and starts playback if the stream is still the current one. */
internal suspend fun streamResolveCoroutine(streamId: String, viewModel: PlayerViewModel, channelId: Long) {
        val streamInfo = provideStreamInfo(streamId, viewModel.currentContentType, viewModel.currentProviderId, viewModel.currentParentId, viewModel::resolvePlaybackStreamInfo)
        if (streamInfo == null) return
        // The current stream may have changed while resolving, so a stale result is dropped.
        if (!viewModel.isCurrentStream(streamId, channelId)) return

        // Play is called only when playback actually started.
        val started = viewModel.startPlayback(streamInfo, channelId)
        if (started) {
            (viewModel.player() as PlayerController).play()
        }
    }
