/*
 * Holds the inputs of one provider's movie catalog build as a single immutable value, including
 * per-category counts keyed by Long and hidden category ids.
 */
package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.Favorite

data class MovieCatalogParams(
    val providerId: Long,
    val allFavorites: List<Favorite>,
    val customCategories: List<Category>,
    val providerCategories: List<Category>,
    val providerCategoryCounts: Map<Long, Int>,
    val libraryCount: Int,
    val hiddenCategoryIds: Set<Long>,
    val categorySortMode: CategorySortMode,
    val query: String
)
