/*
 * Combines a provider id with, field for field, the contents of SelectedSeriesBrowseSelection
 * (category, limit, query, filter, sort) and of SeriesCategorySelectionDependencies (favorites,
 * history, custom and provider categories, hidden ids).
 */
package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.PlaybackHistory

internal data class SelectedSeriesCategoryRequest(val providerId: Long, val selectedCategory: String?, val loadLimit: Int, val query: String, val filterType: LibraryFilterType, val sortBy: LibrarySortBy, val allFavorites: List<Favorite>, val history: List<PlaybackHistory>, val customCategories: List<Category>, val providerCategories: List<Category>, val hiddenCategoryIds: Set<Long>)
