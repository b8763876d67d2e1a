/*
 * Holds the catalog inputs other than provider id and query: favorites, custom and provider
 * categories, counts keyed by name, library count, hidden ids and sort mode.
 */
package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.Favorite

internal data class SeriesCatalogDependencies(val allFavorites: List<Favorite>, val customCategories: List<Category>, val providerCategories: List<Category>, val providerCategoryCounts: Map<String, Int>, val libraryCount: Int, val hiddenCategoryIds: Set<Long>, val categorySortMode: CategorySortMode)
