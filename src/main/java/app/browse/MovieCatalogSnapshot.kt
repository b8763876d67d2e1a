/*
 * Immutable result of a catalog build: movies grouped under category names, with name-keyed
 * counts.
 */
package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Movie

data class MovieCatalogSnapshot(
    val grouped: Map<String, List<Movie>>,
    val categoryNames: List<String>,
    val categoryCounts: Map<String, Int>,
    val libraryCount: Int,
    val providerCategories: List<Category>
)
