package app.sync4

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/** Brings the target into view, then once more after 180 ms; failures are ignored. */
suspend fun DoubleDelayedAction(requester: BringIntoViewRequester) {
    runCatching { requester.bringIntoView(null) }
    // Second attempt after the first; cancellation during this wait skips it.
    delay(180L)
    runCatching { requester.bringIntoView(null) }
}
