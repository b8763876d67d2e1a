/*
 * Waits 900 milliseconds, then clears the view model's variants.
 */
package app.playback2

import kotlinx.coroutines.delay

internal suspend fun PlayerViewModel.reloadAfterDelay() {
    delay(900)
    clearVariants()
}
