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
        /**
         * The copy the first commit's Java code makes (Kotlin's own copy$default is synthetic, which
         * javac does not call): every field's new value, then the masks, whose bit i set means
         * field i keeps its current value.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyMasked(
            state: CatalogState,
            selectedCategory: Category?,
            pendingCategory: Category?,
            pendingMovieIds: List<String>?,
            itemCount: Int?,
            error: String?,
            selectedMovie: Movie?,
            statusMessage: String?,
            totalCount: Int?,
            libraryCount: Int?,
            selectionMode: Boolean?,
            filterType: LibraryFilterType?,
            sortBy: LibrarySortBy?,
            isLoading: Boolean?,
            items: List<Movie>?,
            categories: List<Category>?,
            selectedCategoryName: String?,
            hasMore: Boolean?,
            query: String?,
            isLoadingMore: Boolean?,
            sections: Map<HomeRow, List<Movie>>?,
            hasItems: Boolean?,
            hasProvider: Boolean?,
            showLibraryRow: Boolean?,
            isLibraryLoaded: Boolean?,
            isReorderingCategories: Boolean?,
            railIndex: Int?,
            selectedIds: Set<Long>?,
            isCategoryOptionsVisible: Boolean?,
            categoryForOptions: Category?,
            groupMovies: List<Long>?,
            categoryMovies: List<Long>?,
            categoryName: String?,
            continueWatching: List<Movie>?,
            customCategories: List<Category>?,
            showRenameGroupDialog: Boolean?,
            groupToRename: Category?,
            renameGroupName: String?,
            showDeleteGroupDialog: Boolean?,
            groupToDelete: Category?,
            showCategory: Boolean?,
            sectionKey: String?,
            focusedCategoryName: String?,
            topRatedIds: List<Long>?,
            mask0: Int,
            mask1: Int,
            marker: Any?,
        ): CatalogState = CatalogState(
            if (mask0 and 1 != 0) state.selectedCategory else selectedCategory,
            if (mask0 and 2 != 0) state.pendingCategory else pendingCategory,
            if (mask0 and 4 != 0) state.pendingMovieIds else pendingMovieIds,
            if (mask0 and 8 != 0) state.itemCount else itemCount!!,
            if (mask0 and 16 != 0) state.error else error,
            if (mask0 and 32 != 0) state.selectedMovie else selectedMovie,
            if (mask0 and 64 != 0) state.statusMessage else statusMessage,
            if (mask0 and 128 != 0) state.totalCount else totalCount!!,
            if (mask0 and 256 != 0) state.libraryCount else libraryCount!!,
            if (mask0 and 512 != 0) state.selectionMode else selectionMode!!,
            if (mask0 and 1024 != 0) state.filterType else filterType!!,
            if (mask0 and 2048 != 0) state.sortBy else sortBy!!,
            if (mask0 and 4096 != 0) state.isLoading else isLoading!!,
            if (mask0 and 8192 != 0) state.items else items!!,
            if (mask0 and 16384 != 0) state.categories else categories!!,
            if (mask0 and 32768 != 0) state.selectedCategoryName else selectedCategoryName,
            if (mask0 and 65536 != 0) state.hasMore else hasMore!!,
            if (mask0 and 131072 != 0) state.query else query!!,
            if (mask0 and 262144 != 0) state.isLoadingMore else isLoadingMore!!,
            if (mask0 and 524288 != 0) state.sections else sections!!,
            if (mask0 and 1048576 != 0) state.hasItems else hasItems!!,
            if (mask0 and 2097152 != 0) state.hasProvider else hasProvider!!,
            if (mask0 and 4194304 != 0) state.showLibraryRow else showLibraryRow!!,
            if (mask0 and 8388608 != 0) state.isLibraryLoaded else isLibraryLoaded!!,
            if (mask0 and 16777216 != 0) state.isReorderingCategories else isReorderingCategories!!,
            if (mask0 and 33554432 != 0) state.railIndex else railIndex!!,
            if (mask0 and 67108864 != 0) state.selectedIds else selectedIds!!,
            if (mask0 and 134217728 != 0) state.isCategoryOptionsVisible else isCategoryOptionsVisible!!,
            if (mask0 and 268435456 != 0) state.categoryForOptions else categoryForOptions,
            if (mask0 and 536870912 != 0) state.groupMovies else groupMovies!!,
            if (mask0 and 1073741824 != 0) state.categoryMovies else categoryMovies!!,
            if (mask0 and Int.MIN_VALUE != 0) state.categoryName else categoryName,
            if (mask1 and 1 != 0) state.continueWatching else continueWatching!!,
            if (mask1 and 2 != 0) state.customCategories else customCategories!!,
            if (mask1 and 4 != 0) state.showRenameGroupDialog else showRenameGroupDialog!!,
            if (mask1 and 8 != 0) state.groupToRename else groupToRename,
            if (mask1 and 16 != 0) state.renameGroupName else renameGroupName,
            if (mask1 and 32 != 0) state.showDeleteGroupDialog else showDeleteGroupDialog!!,
            if (mask1 and 64 != 0) state.groupToDelete else groupToDelete,
            if (mask1 and 128 != 0) state.showCategory else showCategory!!,
            if (mask1 and 256 != 0) state.sectionKey else sectionKey!!,
            if (mask1 and 512 != 0) state.focusedCategoryName else focusedCategoryName,
            if (mask1 and 1024 != 0) state.topRatedIds else topRatedIds!!,
        )
    
        const val SECTION_ALL = "all"
    }
}
