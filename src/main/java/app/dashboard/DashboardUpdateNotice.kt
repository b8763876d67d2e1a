/*
 * Describes an available update: version name, downloading and install readiness.
 */
package app.dashboard

data class DashboardUpdateNotice(
    val latestVersionName: String,
    val installReady: Boolean,
    val isDownloading: Boolean,
)
