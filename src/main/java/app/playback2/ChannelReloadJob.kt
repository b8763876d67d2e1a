/*
 * Reloads a live channel: it saves the recent-playback value, fetches stream info, and loads and
 * prepares the stream only while this request is still the current one.
 */
package app.playback2

import app.library.flow.saveRecentPlayback
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType

internal suspend fun PlayerViewModel.reloadChannel(
    channel: Channel,
    recentPlaybackValue: Long,
    requestGeneration: Long,
) {
    // Saved before the fetch, so it is stored even when the fetch returns null or the request is
    // later superseded.
    settings.saveRecentPlayback(channel.providerId, channel.logicalGroupId, recentPlaybackValue)
    val info = fetchStreamInfo(
        finalUrl = channel.streamUrl,
        targetChannelId = channel.id,
        targetSourceId = channel.providerId,
        targetContentType = ContentType.LIVE,
    ) ?: return
    // A newer request or URL change during the suspending fetch makes this one stale, so it stops
    // before touching the player.
    if (!isStillCurrent(channel.streamUrl, requestGeneration)) return
    // Checks the view model's current content type, not the channel's, even though the fetch
    // targets LIVE.
    if (contentType == ContentType.LIVE) {
        recordEpgChannel(
            channel.providerId,
            channel.streamId,
            channel.id,
            channel.epgChannelId,
        )
    }
    // A missing title from the fetch falls back to currentTitle; prepare runs only when loadStream
    // reports success.
    if (loadStream(info.copy(title = info.title ?: currentTitle), requestGeneration = requestGeneration)) {
        repository.prepare()
    }
}
