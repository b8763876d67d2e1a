package app.series

import com.evvonia.domain.model.Category

/**
 * The inputs for resolving a selection, including watch history and hidden category ids.
 */
internal data class SeriesCategorySelectionDependencies(val allFavorites: List<Favorite>, val history: List<WatchHistoryItem>, val customCategories: List<CustomCategory>, val providerCategories: List<Category>, val hiddenCategoryIds: Set<Long>)
