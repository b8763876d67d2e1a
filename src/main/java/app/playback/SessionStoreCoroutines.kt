/*
 * Two engine extensions run the session work as coroutines: one saves a session record for a
 * stream and media id, the other clears the stored session and can restart playback from the
 * start. Both reset sessionJob to null only after the store call returns.
 */
package app.playback

import app.playback.session.SessionRecord
import com.evvonia.domain.model.StreamInfo

internal suspend fun PlaybackEngine.saveSessionCoroutine(
    streamInfo: StreamInfo,
    mediaId: String,
    record: SessionRecord
) {
    // The store switches to the IO dispatcher itself
    sessionStore.save(record, streamInfo, mediaId)
    sessionJob = null
}

internal suspend fun PlaybackEngine.clearSessionCoroutine(
    restartPlayback: Boolean,
    streamInfo: StreamInfo?
) {
    sessionStore.clear()
    // A restart needs both the flag and a non-null stream; otherwise the session is only cleared.
    if (restartPlayback && streamInfo != null) {
        startPlayback(
            streamInfo = streamInfo,
            forceHlsFallback = false,
            startPositionMs = null,
            playWhenReady = true
        )
    }
    sessionJob = null
}
