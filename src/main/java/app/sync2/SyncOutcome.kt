package app.sync2

/**
 * Full-sync result: [partial] marks a sync that did not complete fully; [warnings] carries
 * the non-fatal issues it ran into.
 */
data class SyncOutcome(val partial: Boolean = false, val warnings: List<Any> = emptyList())
