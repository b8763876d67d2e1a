/*
 * Describes one featured dashboard item; artworkUrl is nullable, every other field required.
 */
package app.dashboard

data class DashboardFeature(
    val title: String,
    val summary: String,
    val artworkUrl: String?,
    val actionLabel: String,
    val actionType: DashboardFeatureAction
)
