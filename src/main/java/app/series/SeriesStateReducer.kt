/*
 * Applies values from upstream flows to the view model's state, with caseIndex choosing the fields
 * a value updates: page number, recent series, catalog, a loaded page, or search results. Every
 * case writes through state.update, so fields changed by other writers meanwhile are kept. Case 2
 * also drops a selected category that is no longer known and resets its paging fields.
 */
package app.series

import app.search.SearchIdle
import app.search.SearchResults
import app.search.SearchState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SeriesStateReducer(private val viewModel: SeriesViewModel, private val caseIndex: Int) : FlowCollector<Any?> {

    /**
     * value must have the type its case casts to, or the cast throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                    // Accepts any Number, and toInt drops a fractional part, so 2.7 becomes page
                    // 2.
                    val page = (value as Number).toInt()
                    viewModel.state.update { it.copy(page = page) }
                
            }

            1 -> {
                    val items = value as List<Any>
                    viewModel.state.update { it.copy(recentSeries = items) }
                
            }

            2 -> {
                    val deps = value as SeriesCatalogUpdate
                    val catalog = deps.catalog
                    // fav is read before the update, and when it is false filteredCategories is
                    // cleared below.
                    val fav = viewModel.state.value.isFilterActive
                    val cat = viewModel.state.value.selectedCategory
                    // While a category is selected and the search text is not blank, the category
                    // is kept even if no list contains it.
                    val querying = cat != null && viewModel.searchText.value.isNotBlank()
                    // Drop the selected category when it no longer matches any known category
                    var validCat: String? = cat
                    if (validCat != null) {
                        val catNames: Set<String> = viewModel.state.value.categories.map { it.name }.toSet()
                        val providerCatNames: Set<String> = catalog.providerCategories.map { it.name }.toSet()
                        // The category is kept if any single check holds: for example "Drama"
                        // survives when it appears in the previous state's categories even though
                        // the new catalog's providerCategories lack it.
                        val valid = querying
                            || validCat == viewModel.state.value.defaultCategory
                            || catalog.allFavorites.contains(validCat)
                            || providerCatNames.contains(validCat)
                            || catNames.contains(validCat)
                        if (!valid) { validCat = null }
                    }
                    viewModel.state.update {
                        // With no valid category, items, offset, totalCount and hasMore reset to
                        // empty, 0, 0 and false so paging starts over; otherwise they keep their
                        // current values.
                        it.copy(
                            seriesByCategory = catalog.seriesByCategory,
                            allFavorites = catalog.allFavorites,
                            recentCategories = catalog.recentCategories,
                            seriesCount = catalog.seriesCount,
                            selectedCategory = validCat,
                            items = if (validCat == null) emptyList() else it.items,
                            offset = if (validCat == null) 0 else it.offset,
                            totalCount = if (validCat == null) 0 else it.totalCount,
                            hasMore = if (validCat == null) false else it.hasMore,
                            isLoading = deps.isLoading,
                            isEmpty = deps.isEmpty,
                            providerCategories = catalog.providerCategories,
                            filteredCategories = if (fav) it.filteredCategories else emptyList(),
                        )
                    }
                
            }

            3 -> {
                    // items becomes page.items exactly as given, with no appending here, and
                    // isLoadingMore is cleared so a further load can start.
                    val page = value as SeriesPage
                    viewModel.state.update {
                        it.copy(
                            items = page.items,
                            offset = page.offset,
                            totalCount = page.totalCount,
                            hasMore = page.hasMore,
                            isLoadingMore = false,
                        )
                    }
                
            }

            else -> {
                    val result = value as SearchState
                    viewModel.state.update {
                        // The when covers SearchResults and SearchIdle, and idle empties
                        // searchResults.
                        val results = when (result) {
                            is SearchResults -> result.items
                            SearchIdle -> emptyList()
                        }
                        it.copy(searchResults = results)
                    }
                
            }
        }
    }
}
