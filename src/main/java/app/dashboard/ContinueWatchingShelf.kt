/*
 * Bundles continue-watching items with a degraded flag, defaulting to empty and false.
 */
package app.dashboard

internal data class ContinueWatchingShelf(
    val items: List<ContinueWatchingItem> = emptyList(),
    val isDegraded: Boolean = false
)
