package app.components

import androidx.compose.ui.focus.FocusRequester

/**
 * The library screen's rail of sections and categories as the grid reaches it: D-pad left in the
 * grid's first column moves the focus to the rail entry shown ([requester]).
 */
class RailFocus(val requester: FocusRequester) {
    /** Moves the focus to the rail; false when the rail is not on screen. */
    fun requestFocus(): Boolean = runCatching { requester.requestFocus() }.isSuccess
}

/** A header action of the library screen: its title, the summary of its state and what it does. */
data class HeaderAction(val title: String, val summary: String, val onClick: () -> Unit)
