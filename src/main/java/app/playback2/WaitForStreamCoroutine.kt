package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel
import app.playback2.ChannelFilters
import kotlinx.coroutines.delay

/**
 * Suspend body that waits until playback is running and the given time is less
 * than a minute away, then fetches fresh stream info and applies it.
 */
internal suspend fun PlayerViewModel.waitForStreamCoroutine(startedAtMs: Long, sessionId: Long) {
    delay(10_000L)
    while (true) {
        // Polls every 10 s. Exits once playing and startedAtMs is at most 60 s ahead, or already
        // past.
        if (engine().isPlaying.value && startedAtMs - System.currentTimeMillis() <= 60_000L) break
        delay(10_000L)
    }
    if (!isCurrentRequest(null, sessionId)) return
    val freshInfo =
        fetchStreamInfo(
            streamId,
            sourceId,
            contentId,
            contentType
        )
    // Checked again because the fetch suspends and the session may change meanwhile.
    if (freshInfo != null && isCurrentRequest(null, sessionId)) {
        setStreamUrl(freshInfo.url)
        streamInfo = freshInfo
        engine().setStreamInfo(freshInfo)
        ChannelFilters.scheduleRefresh(this, freshInfo.expirationTime)
    }
}
