package app.sync4

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/** Waits 120 ms, then brings the target into view; failures are ignored. */
suspend fun DelayedRetryAction(requester: BringIntoViewRequester) {
    // Cancellation during this wait still propagates; only the bring-into-view call is guarded.
    delay(120L)
    runCatching { requester.bringIntoView(null) }
}
