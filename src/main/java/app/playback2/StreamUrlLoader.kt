/*
 * Loads a given stream URL for a channel as live content, with the currentTitle fallback, and
 * prepares the player only if the request is still current and loading succeeds.
 */
package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType

internal suspend fun PlayerViewModel.loadStreamUrl(
    streamUrl: String,
    channel: Channel,
    requestGeneration: Long,
) {
    val info = fetchStreamInfo(
        finalUrl = streamUrl,
        targetChannelId = channel.id,
        targetSourceId = channel.providerId,
        targetContentType = ContentType.LIVE,
    ) ?: return
    // The staleness check uses the passed URL rather than channel.streamUrl.
    if (!isStillCurrent(streamUrl, requestGeneration)) return
    if (loadStream(info.copy(title = info.title ?: currentTitle), requestGeneration = requestGeneration)) {
        repository.prepare()
    }
}
