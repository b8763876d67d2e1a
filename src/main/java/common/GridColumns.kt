package common

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Whether the grid item at [index] is laid out in the grid's first column (false while it is not visible). */
fun isInFirstColumn(gridState: LazyGridState, index: Int): Boolean =
    gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.column == 0
