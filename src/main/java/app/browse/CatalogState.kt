package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.LibraryBrowseDefaults
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Movie

/**
 * The movies screen's state (MoviesViewModel.state; the first commit also calls it MoviesUiState
 * and DetailUiState): what the library shows for the active provider — the selected section or
 * category and its page of movies, the browse options, the search, selection mode and dialogs.
 * The first commit's Java code copies it with copy$default over its 43 fields in this order, so the
 * order is fixed; fields 10 and 11 are the two whose values R8 dropped from those calls.
 */
data class CatalogState(
    @JvmField val selectedCategory: Category? = null,
    @JvmField val pendingCategory: Category? = null,
    @JvmField val pendingMovieIds: List<String>? = null,
    /** How many movies of the current section or category are loaded ([items]). */
    @JvmField val itemCount: Int = 0,
    @JvmField val error: String? = null,
    @JvmField val selectedMovie: Movie? = null,
    @JvmField val statusMessage: String? = null,
    /** How many movies the current section or category holds (all pages). */
    @JvmField val totalCount: Int = 0,
    /** How many movies the provider's catalogue holds. */
    @JvmField val libraryCount: Int = 0,
    @JvmField val selectionMode: Boolean = false,
    @JvmField val filterType: LibraryFilterType = LibraryBrowseDefaults.FILTER_TYPE,
    @JvmField val sortBy: LibrarySortBy = LibraryBrowseDefaults.SORT_BY,
    @JvmField val isLoading: Boolean = true,
    /** The movies of the current section or category, in the browse order. */
    @JvmField val items: List<Movie> = emptyList(),
    /** The provider's categories with their counts. */
    @JvmField val categories: List<Category> = emptyList(),
    @JvmField val selectedCategoryName: String? = null,
    @JvmField val hasMore: Boolean = false,
    @JvmField val query: String = "",
    @JvmField val isLoadingMore: Boolean = false,
    /** The rows: favourites, continue watching, top rated, fresh (empty ones left out). */
    @JvmField val sections: Map<HomeRow, List<Movie>> = emptyMap(),
    @JvmField val hasItems: Boolean = false,
    @JvmField val hasProvider: Boolean = false,
    @JvmField val showLibraryRow: Boolean = false,
    @JvmField val isLibraryLoaded: Boolean = false,
    @JvmField val isReorderingCategories: Boolean = false,
    /** The rail entry that had the focus last (restored when the screen comes back). */
    @JvmField val railIndex: Int = 0,
    /** The movies picked in selection mode. */
    @JvmField val selectedIds: Set<Long> = emptySet(),
    @JvmField val isCategoryOptionsVisible: Boolean = false,
    @JvmField val categoryForOptions: Category? = null,
    @JvmField val groupMovies: List<Long> = emptyList(),
    @JvmField val categoryMovies: List<Long> = emptyList(),
    @JvmField val categoryName: String? = null,
    @JvmField val continueWatching: List<Movie> = emptyList(),
    @JvmField val customCategories: List<Category> = emptyList(),
    @JvmField val showRenameGroupDialog: Boolean = false,
    @JvmField val groupToRename: Category? = null,
    @JvmField val renameGroupName: String? = null,
    @JvmField val showDeleteGroupDialog: Boolean = false,
    @JvmField val groupToDelete: Category? = null,
    @JvmField val showCategory: Boolean = false,
    /** The section the grid shows: "all", a row ("favorites", "continue", "top_rated", "recent") or "category". */
    @JvmField val sectionKey: String = SECTION_ALL,
    @JvmField val focusedCategoryName: String? = null,
    @JvmField val topRatedIds: List<Long> = emptyList(),
) {
    companion object {
        const val SECTION_ALL = "all"
    }
}
