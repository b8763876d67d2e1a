/*
 * Brings up the soft keyboard for an input, but only when focus was requested and visibleState is
 * positive. It requests focus, waits 80 ms, posts a ShowKeyboardRunnable to the input view, and
 * then launches handler in scope after 120 ms.
 */
package app.guide

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ShowKeyboardOnFocus(
    private val focusRequested: Boolean,
    private val focusRequester: FocusRequester,
    private val inputView: View,
    private val visibleState: MutableState<Int>,
    private val focusState: app.guide.CancellableHandle,
    private val inputMethodManager: InputMethodManager,
    private val scope: CoroutineScope,
    private val handler: Action,
) {
    suspend fun run() {
        if (!focusRequested) {
            return
        }
        if ((visibleState.value) <= 0) {
            return
        }
        focusRequester.requestFocus()
        delay(80)
        // Posting puts the show-keyboard step on the view's message queue, so it runs after work
        // already queued there.
        inputView.post(ShowKeyboardRunnable(inputView, focusState, inputMethodManager, 1))
        scope.launchDelayed(handler, 120L)
    }
}
