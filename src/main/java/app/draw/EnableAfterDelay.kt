/*
 * Suspends for 3.6 seconds, then sets the given flag to true.
 */
package app.draw

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun enableAfterDelay(state: MutableState<Boolean>) {
    delay(3_600)
    state.value = true
}
