/*
 * Watches the xtream_index_jobs table through a Room query flow, which re-runs CountQuery(13)
 * whenever the table changes, and hands each result to a ConverterHost built with the view model.
 */
package app.sync5

import androidx.room.coroutines.createFlow
import app.data.dao.CountQuery
import app.data.dao.PlaybackCursorStore
import kotlinx.coroutines.CoroutineScope

class IndexJobsLoader(
    private val repositories: MainViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val store = (repositories.playlistDao as PlaybackCursorStore)
        val observedTables = arrayOf("xtream_index_jobs")
        val table = createFlow(store.database, false, observedTables, CountQuery(13))
        val collector = ConverterHost(repositories, 1)
        table.collect(collector)
    }
}
