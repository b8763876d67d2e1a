package app.guide

import E.E_2
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.delay
import w0.y_2

private suspend fun listRefreshWithWakeLock(channels: List<Channel>, listState: E_2, selectedChannelIndex: Int, focusRequester: y_2) {
    if (channels.isEmpty()) return
    // Scroll so that two rows stay visible above the selected one, then restore focus.
    val targetIndex = (selectedChannelIndex - 2).coerceAtLeast(0)
    listState.i(targetIndex)
    // Focus is requested only after this 140 ms pause following the scroll.
    delay(140)
    focusRequester.a()
}
