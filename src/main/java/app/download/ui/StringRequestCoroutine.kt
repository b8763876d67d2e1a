package app.download.ui

import a0.s1_2

/**
 * Passes [request] to this host when one is given, waits for it, then runs [action].
 */
public suspend fun s1_2.stringRequestCoroutine(
    request: String?,
    action: () -> Unit,
) {
    // A null request returns at once, and action is not run.
    val r = request ?: return
    s1_2.b(this, r)
    // Runs only after s1_2.b has returned.
    action()
}
