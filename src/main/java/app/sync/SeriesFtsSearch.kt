/*
 * Streams full-text series search results to the collector. If SQLite throws, it switches to the
 * fallback flow. Results emitted before the failure stay emitted, and the fallback results follow
 * them. The fallback is built only on failure, and other exceptions propagate.
 */
package app.sync

import android.database.sqlite.SQLiteException
import android.util.Log
import app.search.SearchResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SeriesFtsSearch(
    private val ftsResults: Flow<SearchResults>,
    private val query: String,
    private val fallbackSearch: () -> Flow<SearchResults>,
) {
    suspend fun search(collector: FlowCollector<SearchResults>) {
        try {
            ftsResults.collect { collector.emit(it) }
        } catch (e: SQLiteException) {
            // Only the query length is logged, never the query itself.
            Log.w("SeriesRepository", "FTS series search failed for queryLength=${query.length}; using LIKE-only search", e)
            collector.emitAll(fallbackSearch())
        }
    }
}
