package app.ui

import android.util.Log
import androidx.compose.ui.focus.FocusRequester

/**
 * Asks [requester] for focus; a requester whose node is not placed (yet, or any more) throws, which
 * counts as not granted and is logged under [tag] with [label].
 */
fun requestFocusSafely(requester: FocusRequester, tag: String, label: String): Boolean =
    try {
        requester.requestFocus()
    } catch (e: IllegalStateException) {
        Log.d(tag, "$label cannot take focus: ${e.message}")
        false
    }
