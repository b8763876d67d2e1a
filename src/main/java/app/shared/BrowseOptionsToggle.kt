package app.shared

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

/**
 * Opens and closes the browse-options panel of a library screen: [state] holds whether it is open.
 * [kind] 2 is the movies screen's header action.
 */
class BrowseOptionsToggle(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = state.value != true
    }
}

/**
 * The library grid's keys, seen before the focused card's: with a card held in selection
 * ([selection]), Back lets go of it; the channel-down and page-down keys load the next page
 * ([onLoadMore]). [kind] 2 is the movies grid, 4 the series grid.
 */
class GridKeyHandler(
    private val state: Any,
    private val onLoadMore: () -> Unit,
    private val selection: MutableState<Any?>,
    private val kind: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (native.action != AndroidKeyEvent.ACTION_DOWN) return false
        return when (native.keyCode) {
            AndroidKeyEvent.KEYCODE_BACK -> if (selection.value != null) {
                selection.value = null
                true
            } else {
                false
            }
            AndroidKeyEvent.KEYCODE_CHANNEL_DOWN, AndroidKeyEvent.KEYCODE_PAGE_DOWN -> {
                onLoadMore()
                true
            }
            else -> false
        }
    }
}
