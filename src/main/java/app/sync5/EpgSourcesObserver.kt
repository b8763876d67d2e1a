/*
 * Mirrors the epg_sources table into an EpgState flow. A Room query flow re-runs its query
 * whenever that table changes, and each result passes through FtsSearchBlock and
 * ObservingCollector into destination.
 */
package app.sync5

import app.lambdas.RetentionLambda
import app.data.dao.DownloadQueueStore
import repository.EpgSourceRepository
import repository.XmltvEpgRepository as EpgApiClient
import app.sync.FtsSearchBlock
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class EpgSourcesObserver(
    private val dataSource: EpgSourceRepository,
    private val destination: MutableStateFlow<EpgState>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both casts throw ClassCastException unless the repository and its store are these
        // concrete types.
        val store = ((dataSource as EpgApiClient).store as DownloadQueueStore)
        val source = createFlow(store.database, false, arrayOf("epg_sources"), RetentionLambda(27))
        val collector = FtsSearchBlock(ObservingCollector(destination, 8), 1)
        source.collect(collector)
    }
}
