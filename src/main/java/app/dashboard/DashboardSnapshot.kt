/*
 * Bundles content shelves, live context, per-type title counts and an optional update notice.
 */
package app.dashboard

data class DashboardSnapshot(
    val shelves: DashboardContentShelves,
    val liveContext: DashboardLiveContext,
    val liveChannelCount: Int,
    val movieCount: Int,
    val seriesCount: Int,
    val updateNotice: DashboardUpdateNotice?,
)
