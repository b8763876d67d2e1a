package app.player2

import kotlinx.coroutines.delay

/** Sets [inverted] to true after 500 ms. */
suspend fun enableAfterDelay(inverted: d0.Y<Boolean>) {
    // If the caller is cancelled during the delay, inverted stays unchanged.
    delay(500L)
    inverted.value = true
}
