/*
 * Groups the current browse choices: a nullable selected category, the load limit, the search
 * query, the filter and the sort order.
 */
package app.series

import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy

internal data class SelectedSeriesBrowseSelection(val selectedCategory: String?, val loadLimit: Int, val query: String, val filterType: LibraryFilterType, val sortBy: LibrarySortBy)
