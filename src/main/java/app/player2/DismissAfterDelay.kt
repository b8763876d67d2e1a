package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/** Requests focus, shows the software keyboard, then sets [inverted] to true after 500 ms. */
suspend fun dismissAfterDelay(
    entityPath: FocusRequester,
    nestedSeekCreation: SoftwareKeyboardController?,
    inverted: MutableState<Boolean>
) {
    // A failure here is caught, so the keyboard and the flag still follow.
    runCatching { entityPath.requestFocus() }
    if (nestedSeekCreation != null) {
        (nestedSeekCreation as SoftwareKeyboardController).show()
    }
    // If the caller is cancelled during this delay, inverted stays unchanged.
    delay(500L)
    inverted.value = true
}
