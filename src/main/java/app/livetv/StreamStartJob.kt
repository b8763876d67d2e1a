package app.livetv

import app.playback.PlayerState
import app.playback.PlaybackEngine
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.StreamInfo
import kotlinx.coroutines.delay

/**
 * Auto-start stream after a delay.
 * If still on the same session and no channel is selected,
 * start the stream on PlaybackEngine.
 */
class StreamStartJob(
    private val owner: LiveTvViewModel,
    private val targetId: Long,
    private val channel: Channel,
    private val playerState: PlaybackEngine,
    private val streamInfo: StreamInfo
) {
    suspend operator fun invoke() {
        // Waits 2.5 s before checking, so the session and selection checks below see state as it
        // is after the wait.
        delay(2500)
        val id = channel.id
        if (owner.isCurrentSession(targetId, id) && owner.state.value.selectedChannel == null) {
            // Starts only on a prepared, ready engine still at position 0 or earlier, so playback
            // that has already advanced is not restarted.
            val canAutoStart = playerState.loadState.value == PlayerState.READY
                && playerState.isPrepared.value
                && playerState.position.value.positionMs <= 0L
            if (canAutoStart) {
                playerState.startStream(streamInfo)
                playerState.resume()
            }
        }
    }
}
