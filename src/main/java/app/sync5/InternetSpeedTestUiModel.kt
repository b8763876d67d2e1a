/*
 * Immutable display snapshot of one measured or estimated connection speed.
 */
package app.sync5

data class InternetSpeedTestUiModel(
    val megabitsPerSecond: Double,
    val measuredAtMs: Long,
    val transportLabel: String,
    val recommendedMaxVideoHeight: Int?,
    val isEstimated: Boolean,
)
