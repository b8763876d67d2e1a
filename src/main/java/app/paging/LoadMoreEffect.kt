package app.paging

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Asks for the next page ([onLoadMore]) once the grid shows one of its last [threshold] + 1 items of
 * [count] loaded, while [enabled] and [hasMore].
 */
@Composable
fun LoadMoreEffect(gridState: LazyGridState, enabled: Boolean, count: Int, hasMore: Boolean, threshold: Int, onLoadMore: () -> Unit) {
    val load = rememberUpdatedState(onLoadMore)
    LaunchedEffect(gridState, enabled, count, hasMore) {
        if (!enabled || !hasMore || count == 0) return@LaunchedEffect
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .distinctUntilChanged()
            .filter { last -> last >= count - 1 - threshold }
            .collect { load.value() }
    }
}
