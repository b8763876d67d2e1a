/*
 * Holds favorites, playback history, custom and provider categories and hidden ids, the same five
 * fields that end SelectedSeriesCategoryRequest.
 */
package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory

internal data class SeriesCategorySelectionDependencies(val allFavorites: List<Favorite>, val history: List<PlaybackHistory>, val customCategories: List<Category>, val providerCategories: List<Category>, val hiddenCategoryIds: Set<Long>)
