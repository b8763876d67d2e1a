/*
 * Sync progress for a home card: optional fraction plus label.
 */
package app.dashboard

data class HomeSyncStatus(
    val fraction: Float?,
    val label: String,
)
