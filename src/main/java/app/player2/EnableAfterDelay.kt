package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Sets [inverted] to true after 500 ms. */
suspend fun enableAfterDelay(inverted: MutableState<Boolean>) {
    // If the caller is cancelled during the delay, inverted stays unchanged.
    delay(500L)
    inverted.value = true
}
