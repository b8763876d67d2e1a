/*
 * Waits delayMillis, skipping the wait for zero or negative values, then performs the action with
 * null and discards any exception it throws.
 */
package app.guide

import kotlinx.coroutines.delay

class DelayedAction(
    private val delayMillis: Long,
    private val action: Action,
) {
    suspend fun run() {
        if (delayMillis > 0) {
            delay(delayMillis)
        }
        runCatching {
            action.perform(null)
        }
    }
}
