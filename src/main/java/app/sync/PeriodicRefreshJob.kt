/*
 * Runs one refresh pass. It syncs live categories only when a category list was given, refreshes
 * either with or without protection, and rebuilds the catalog index as its last step.
 */
package app.sync

import app.sync2.SyncCatalogStore

class PeriodicRefreshJob(
    private val categories: List<*>?,
    private val isUserProtected: Boolean,
    private val syncStore: SyncCatalogStore,
    private val providerId: Long,
    private val isValue: Long
) {
    suspend fun run() {
        if (categories != null) {
            syncStore.syncCategories(providerId, isValue, "LIVE", !isUserProtected)
        }
        if (isUserProtected) {
            syncStore.refreshWithProtection(providerId, isValue)
        } else {
            syncStore.refreshWithoutProtection(providerId, isValue)
        }
        syncStore.catalogIndexDao.rebuildIndex()
    }

}
