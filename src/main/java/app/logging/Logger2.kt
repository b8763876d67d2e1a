package app.logging

import android.util.Log
import androidx.compose.ui.focus.FocusRequester

/** Focus requests of the screens, logged under the screen's tag when they cannot be granted. */
object Logger2 {
    /**
     * Moves the focus to [requester]; false (and a log line naming [label]) while its node is not
     * placed or refuses the focus.
     */
    fun tryRequestFocus(requester: FocusRequester, tag: String, label: String): Boolean {
        val granted = runCatching { requester.requestFocus() }.getOrDefault(false)
        if (!granted) Log.d(tag, "Focus not taken: $label")
        return granted
    }
}
