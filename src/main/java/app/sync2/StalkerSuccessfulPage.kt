/*
 * A fetched Stalker category page: its items, requested page, paging totals, completion flag and
 * optional fingerprint.
 */
package app.sync2

import com.evvonia.data.local.entity.CategoryEntity

data class StalkerSuccessfulPage(
    val category: CategoryEntity,
    val hydration: app.sync2.HydrationData?,
    val requestedPage: Int,
    val items: List<Any>,
    val totalPages: Int,
    val pageSize: Int,
    val isComplete: Boolean,
    val pageFingerprint: String?
)
