/*
 * Loads a live channel's stream and then waits for the player's first settled state. Once the
 * player is ready or reports an error, a still-current, error-free result has its resolution
 * cached, saved per provider stream and passed to updateChannelQuality.
 */
package app.playback2

import app.library.flow.saveLiveChannelQuality
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun PlayerViewModel.loadChannelStream(
    channel: Channel,
    requestGeneration: Long,
) {
    val info = fetchStreamInfo(
        finalUrl = channel.streamUrl,
        targetChannelId = channel.id,
        targetSourceId = channel.providerId,
        targetContentType = ContentType.LIVE,
    ) ?: return
    // Guards against a newer request that started while fetchStreamInfo was suspended.
    if (!isStillCurrent(channel.streamUrl, requestGeneration)) return
    if (!loadStream(info, requestGeneration = requestGeneration)) return
    repository.prepare()
    // Waits for the player to become ready or fail, recording the observed quality once settled.
    repository.state
        .mapNotNull { state ->
            if (!state.isReady && state.error == null) return@mapNotNull null
            // An error or a superseded request still ends the wait, but nothing is recorded.
            if (isStillCurrent(channel.streamUrl, requestGeneration) && state.error == null) {
                // Gives a width-height pair only when both are positive, so 1920 and 1080 give
                // 1920 to 1080, while a zero or null height gives null, which is still cached and
                // saved.
                val resolution = state.videoWidth?.takeIf { it > 0 }
                    ?.let { width -> state.videoHeight?.takeIf { it > 0 }?.let { height -> width to height } }
                channelResolutions[channel.id] = resolution
                // Non-positive provider ids skip the persisted save but keep the in-memory entry.
                if (channel.providerId > 0) {
                    settings.saveLiveChannelQuality(channel.providerId, channel.streamId, resolution)
                }
                updateChannelQuality(channel.id, state.videoFormat)
            }
            // Returning the state lets first() complete on this settled value and stop collecting.
            state
        }
        .first()
}
