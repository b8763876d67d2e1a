package app.download.ui

import androidx.compose.material3.SnackbarHostState

/**
 * Passes [request] to this host when one is given, waits for it, then runs [action].
 */
public suspend fun SnackbarHostState.stringRequestCoroutine(
    request: String?,
    action: () -> Unit,
) {
    // A null request returns at once, and action is not run.
    val r = request ?: return
    this.showSnackbar(r)
    // Runs only after showSnackbar has returned.
    action()
}
