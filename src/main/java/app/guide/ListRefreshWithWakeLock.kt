package app.guide

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.delay

private suspend fun listRefreshWithWakeLock(channels: List<Channel>, listState: LazyListState, selectedChannelIndex: Int, focusRequester: FocusRequester) {
    if (channels.isEmpty()) return
    // Scroll so that two rows stay visible above the selected one, then restore focus.
    val targetIndex = (selectedChannelIndex - 2).coerceAtLeast(0)
    listState.scrollToItem(targetIndex)
    // Focus is requested only after this 140 ms pause following the scroll.
    delay(140)
    focusRequester.requestFocus()
}
