/*
 * Groups the favorites, category lists, counts, hidden category ids and sort mode that catalog
 * building reads.
 */
package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.Favorite

internal data class MovieCatalogDependencies(
    val allFavorites: List<Favorite>,
    val customCategories: List<Category>,
    val providerCategories: List<Category>,
    val providerCategoryCounts: Map<Long, Int>,
    val libraryCount: Int,
    val hiddenCategoryIds: Set<Long>,
    val categorySortMode: CategorySortMode,
)
