/*
 * Outcome of an EPG sync: its collected warnings and whether any failure is retryable.
 */
package app.sync2

data class EpgSyncResult(
    val warnings: List<String>,
    val hasRetryableFailure: Boolean
)
