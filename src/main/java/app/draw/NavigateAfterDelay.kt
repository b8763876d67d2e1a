/*
 * If the flag is already true, waits 1.2 seconds and then calls onNavigate; otherwise returns at
 * once.
 */
package app.draw

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun navigateAfterDelay(onNavigate: () -> Unit, enabled: MutableState<Boolean>) {
    if (enabled.value) {
        delay(1_200)
        onNavigate()
    }
}
