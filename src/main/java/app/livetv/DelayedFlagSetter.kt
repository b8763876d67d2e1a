package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Sets the flag to true after a delay of 500 ms. */
private suspend fun setFlagAfterDelay(
    containingFlag: MutableState<Boolean>,
) {
    // If the coroutine is cancelled during the delay, the flag is never set.
    delay(500L)
    containingFlag.value = true
}
