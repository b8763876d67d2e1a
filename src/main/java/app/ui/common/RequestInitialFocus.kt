package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

/**
 * Moves focus to [focusRequester] once the screen is shown, so the remote's first key press lands
 * on it. The node it is attached to may not be placed in the first frame, so a failed request is
 * retried for a few frames. With [repeatOnResume], focus is requested again each time the screen
 * resumes.
 */
@Composable
fun RequestInitialFocus(focusRequester: FocusRequester, repeatOnResume: Boolean) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(focusRequester, repeatOnResume) {
        if (repeatOnResume) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { requestWithRetry(focusRequester) }
        } else {
            requestWithRetry(focusRequester)
        }
    }
}

private suspend fun requestWithRetry(focusRequester: FocusRequester) {
    repeat(10) {
        // requestFocus throws while the requester is not attached to a placed node yet.
        val granted = runCatching { focusRequester.requestFocus() }.getOrDefault(false)
        if (granted) return
        delay(16)
    }
}
