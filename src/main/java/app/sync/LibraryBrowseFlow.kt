/*
 * Loads one page of the library browse view and emits it to the collector. Before that, it asks
 * the repository to prefetch the selected category when no real search is active.
 */
package app.sync

import com.evvonia.domain.model.LibraryBrowseQuery
import kotlinx.coroutines.flow.FlowCollector

class LibraryBrowseFlow(
    private val libraryQuery: LibraryBrowseQuery,
    private val repository: SeriesRepository
) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        val query = libraryQuery.searchQuery.trim()
        var categoryId = libraryQuery.categoryId
        // The category is only prefetched when no search of two or more characters is active.
        if (categoryId != null && query.length >= 2) categoryId = null
        if (categoryId != null) {
            val offset = libraryQuery.offset
            // Prefetches 80 rows past the end of the requested page. For example, offset 40 and
            // limit 50 ask for 170 rows, which stays under the cap.
            val requested = libraryQuery.limit + offset + 80
            val cap = if (libraryQuery.searchQuery.trim().length >= 2) 200 else 5000
            repository.prefetchCategory(libraryQuery.providerId, categoryId, minOf(requested, cap), true, true)
        }
        collector.emit(repository.loadBrowsePage(libraryQuery))
    }

}
