package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** After a short delay, switches to channel mode and bumps the counter when the channel is not tracked. */
class ChannelCounterJob(
    private val channelId: Long,
    private val knownIds: Map<Long, FocusRequester>,
    private val mode: MutableState<SourceKind>,
    private val counter: MutableState<Int>
) {
    suspend operator fun invoke() {
        // Waits 60 ms before reading the tracked ids.
        delay(60)
        if (!isChannelTracked(knownIds, channelId)) {
            mode.value = SourceKind.CHANNEL
            // Only untracked channels switch the mode to channel and add one to the counter.
            counter.value = readIntState(counter) + 1
        }
    }
}
