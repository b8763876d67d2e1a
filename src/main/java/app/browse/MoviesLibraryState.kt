package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Movie

/**
 * The movie library of the active provider as MoviesViewModel loads it (its `uiState`): the rows,
 * the categories with their counts, the page of the selected category or section, continue
 * watching. DetailStateUpdater and HomeContentContinuation write it; the ViewModel shows it through
 * CatalogState.
 */
data class MoviesLibraryState(
    val libraryCount: Int = 0,
    val customCategories: List<Category> = emptyList(),
    val grouped: Map<String, List<Movie>> = emptyMap(),
    val categoryNames: List<String> = emptyList(),
    val otherCategories: List<Category> = emptyList(),
    val totalCount: Int = 0,
    val selectedCategoryName: String? = null,
    val categoryItems: List<Movie> = emptyList(),
    val loadedCount: Int = 0,
    val totalItemCount: Int = 0,
    val hasMoreItems: Boolean = false,
    val hasContent: Boolean = false,
    val isStale: Boolean = false,
    val categoryList: List<Category> = emptyList(),
    val searchResults: List<Movie> = emptyList(),
    val jumpPosition: Int? = null,
    val isLoadingMore: Boolean = false,
    val continueWatchingItems: List<Movie> = emptyList(),
    val sections: Map<HomeRow, List<Movie>> = emptyMap(),
    val isSearchActive: Boolean = false,
    val focusedCategoryName: String? = null,
    /** Whether the categories have been loaded once for the provider. */
    val isLoaded: Boolean = false,
    /** The page of the whole library (no category chosen) under the filter, order and search. */
    val libraryPage: CategoryPage = CategoryPage(emptyList(), 0, 0, false),
)

/** The home rows of the movie library, in the order the rail lists them. */
enum class HomeRow { FAVORITES, CONTINUE, TOP_RATED, FRESH }

/** The four lists the rows are built from (HomeContentContinuation). */
data class HomeContent(
    val favorites: List<com.evvonia.domain.model.Favorite>,
    val watchProgress: List<com.evvonia.domain.model.PlaybackHistory>,
    val topRated: List<Movie>,
    val fresh: List<Movie>,
)

/**
 * The provider's movie catalogue as the library lists it (DetailStateUpdater case 2): the movies
 * by category name ([grouped], the preview rows), the category names, the categories of other
 * content, the movie count and the categories with their counts.
 */
data class MoviesLoadResult(val data: Data, val hasContent: Boolean, val isStale: Boolean) {
    data class Data(
        val grouped: Map<String, List<Movie>>,
        val categoryNames: List<String>,
        val otherCategories: List<Category>,
        val totalCount: Int,
        val categories: List<Category>,
    )
}

/** A page of the library browse query: the movies loaded so far and the count of all of them. */
data class CategoryPage(val items: List<Movie>, val loadedCount: Int, val totalCount: Int, val hasMore: Boolean)
