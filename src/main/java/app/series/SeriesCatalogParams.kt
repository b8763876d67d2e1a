/*
 * Has the same fields as SeriesCatalogDependencies plus the provider id and search query;
 * providerCategoryCounts is keyed by string rather than by category id.
 */
package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.Favorite

internal data class SeriesCatalogParams(val providerId: Long, val allFavorites: List<Favorite>, val customCategories: List<Category>, val providerCategories: List<Category>, val providerCategoryCounts: Map<String, Int>, val libraryCount: Int, val hiddenCategoryIds: Set<Long>, val categorySortMode: CategorySortMode, val query: String)
