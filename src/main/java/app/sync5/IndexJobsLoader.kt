package app.sync5

import app.data.dao.CountQuery
import app.data.dao.PlaybackCursorStore
import kotlinx.coroutines.CoroutineScope

class IndexJobsLoader(
    private val repositories: MainViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless playlistDao is a PlaybackCursorStore.
        val store = (repositories.playlistDao as PlaybackCursorStore)
        // Only xtream_index_jobs is passed as an observed table.
        val observedTables = arrayOf("xtream_index_jobs")
        val table = R6.a_2.l(store.database, observedTables, CountQuery(13))
        val collector = ConverterHost(repositories, 1)
        table.collect(collector)
    }
}
