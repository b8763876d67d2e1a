package app.sync2

import com.evvonia.data.local.entity.ProviderEntity
import java.util.ArrayList

/**
 * Runs the LIVE sync steps when [syncEnabled] is set, then the MOVIE sync
 * steps when [includeSeries] is set, both over the same time window.
 */
class ProviderSyncJob(
    val syncEnabled: Boolean,
    val repository: SyncCatalogStore,
    val fromMillis: Long,
    val toMillis: Long,
    val knownIds: ArrayList<ProviderEntity>?,
    val includeSeries: Boolean,
    val seriesIds: ArrayList<ProviderEntity>?,
) {

    suspend fun run() {
        // LIVE steps run in a fixed order: categories, content window, phases, then EPG refresh. A
        // null id list counts as empty.
        if (syncEnabled) {
            repository.syncCategories(fromMillis, toMillis, knownIds ?: emptyList())
            repository.syncContentWindow(fromMillis, toMillis, "LIVE", true)
            repository.syncWindowPhases(fromMillis, toMillis)
            repository.catalogDao.refreshEpg()
        }
        // The MOVIE steps depend only on includeSeries, so they also run when syncEnabled is
        // false.
        if (!includeSeries) return
        repository.syncCategories(fromMillis, toMillis, seriesIds ?: emptyList())
        repository.syncContentWindow(fromMillis, toMillis, "MOVIE", true)
        repository.syncWindowWithSearch(fromMillis, toMillis)
        repository.catalogDao.refreshMovieIndex()
    }
}
