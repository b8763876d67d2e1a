/*
 * One FlowCollector class serves several view-model flows, and each instance is fixed to a single
 * case when it is built. Each emit casts the value to that case's type, so a value of another type
 * fails with a ClassCastException. The results are written into MoviesViewModel.uiState. Case 2
 * reads the current state before writing, so its category check uses whatever custom categories
 * case 1 last stored.
 */
package app.browse

import app.results.ListResult
import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Applies the values emitted by the view model's flows to its UI state; caseIndex selects the kind of value.
class DetailStateUpdater(
    private val viewModel: MoviesViewModel,
    private val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val result = value as Int
                viewModel.uiState.update { it.copy(libraryCount = result) }
            }
            1 -> {
                val list = value as List<Category>
                viewModel.uiState.update { it.copy(customCategories = list) }
            }
            2 -> {
                val result = value as MoviesLoadResult
                val data = result.data
                // The search results are kept only if a search is active at the moment this result
                // arrives.
                val keepSearchResults = viewModel.uiState.value.isSearchActive
                val uiState = viewModel.uiState
                var selectedName = uiState.value.selectedCategoryName
                val hasQuery = selectedName != null && viewModel.searchQuery.value.isNotBlank()
                // The selected category stays only while a search runs or it still exists somewhere.
                if (selectedName != null) {
                    val customNames = uiState.value.customCategories.mapTo(LinkedHashSet()) { category -> category.name }
                    val loadedNames = data.categories.mapTo(LinkedHashSet()) { category -> category.name }
                    // A selection equal to the focused category name is also kept. For example,
                    // "Drama" with a blank query, not focused, and missing from categoryNames, the
                    // loaded categories and the custom categories becomes null.
                    if (!hasQuery &&
                        selectedName != uiState.value.focusedCategoryName &&
                        !data.categoryNames.contains(selectedName) &&
                        !loadedNames.contains(selectedName) &&
                        !customNames.contains(selectedName)
                    ) {
                        selectedName = null
                    }
                }
                // selectedName and keepSearchResults are computed before update, so a retried
                // lambda reuses them. A null selection resets the paging fields to empty, 0 and
                // false, and jumpPosition is cleared on every load.
                uiState.update { current ->
                    current.copy(
                        grouped = data.grouped,
                        categoryNames = data.categoryNames,
                        otherCategories = data.otherCategories,
                        totalCount = data.totalCount,
                        selectedCategoryName = selectedName,
                        categoryItems = if (selectedName == null) emptyList() else current.categoryItems,
                        loadedCount = if (selectedName == null) 0 else current.loadedCount,
                        totalItemCount = if (selectedName == null) 0 else current.totalItemCount,
                        hasMoreItems = if (selectedName == null) false else current.hasMoreItems,
                        hasContent = result.hasContent,
                        isStale = result.isStale,
                        categoryList = data.categories,
                        searchResults = if (keepSearchResults) current.searchResults else emptyList(),
                        jumpPosition = null
                    )
                }
            }
            3 -> {
                // Each page replaces the shown items and counts rather than appending, and it ends
                // any load-more spinner.
                val page = value as CategoryPage
                viewModel.uiState.update {
                    it.copy(
                        categoryItems = page.items,
                        loadedCount = page.loadedCount,
                        totalItemCount = page.totalCount,
                        hasMoreItems = page.hasMore,
                        isLoadingMore = false
                    )
                }
            }
            else -> {
                val result = value as ListResult
                viewModel.uiState.update {
                    it.copy(
                        continueWatchingItems = when (result) {
                            is ListResult.Success -> result.items
                            ListResult.Empty -> emptyList()
                        }
                    )
                }
            }
        }
    }
}
