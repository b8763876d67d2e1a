package app.browse

import android.view.KeyEvent
import androidx.compose.foundation.lazy.grid.LazyGridState
import app.series.ChannelListUiState
import common.isInFirstColumn
import navigation.NavigationCallback

/**
 * Handles a D-pad left press on an item of the first column while selection mode is off.
 */
class DpadLeftKeyHandler(
    val uiState: Any,
    val focusState: LazyGridState,
    val index: Int,
    val onLeft: NavigationCallback,
    val kind: Int,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    /**
     * Kind 0 casts uiState to CatalogState and any other kind to ChannelListUiState, so a
     * mismatched state throws. Checks short-circuit: onLeft.action() runs only for a key-down
     * D-pad left in the first column outside selection mode, and its result decides whether the
     * event is consumed.
     */
    override fun invoke(keyEventWrapper: androidx.compose.ui.input.key.KeyEvent): Boolean = when (kind) {
        0 -> !(uiState as CatalogState).selectionMode && keyEventWrapper.nativeKeyEvent.action == KeyEvent.ACTION_DOWN && keyEventWrapper.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isInFirstColumn(
            focusState, index
        ) && ( onLeft.action())
        else -> !(uiState as ChannelListUiState).selectionMode && keyEventWrapper.nativeKeyEvent.action == KeyEvent.ACTION_DOWN && keyEventWrapper.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isInFirstColumn(
            focusState, index
        ) && ( onLeft.action())
    }
}
