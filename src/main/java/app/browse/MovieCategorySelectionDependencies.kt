/*
 * Immutable bundle of favorites, category lists and hidden category ids, a narrower set than
 * MovieCatalogParams.
 */
package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Favorite

data class MovieCategorySelectionDependencies(
    val allFavorites: List<Favorite>,
    val customCategories: List<Category>,
    val providerCategories: List<Category>,
    val hiddenCategoryIds: Set<Long>
)
