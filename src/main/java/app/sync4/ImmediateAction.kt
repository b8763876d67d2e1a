package app.sync4

import androidx.compose.foundation.relocation.BringIntoViewRequester

/** Brings the target into view once; failures are ignored. */
suspend fun ImmediateAction(requester: BringIntoViewRequester) {
    // Any exception from bringIntoView is swallowed, so callers never see failure.
    runCatching { requester.bringIntoView(null) }
}
