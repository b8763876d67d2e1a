package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.LibraryBrowseDefaults
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Series

/**
 * The series screen's state (SeriesViewModel.state; the first commit also calls it SeriesUiState),
 * the series twin of app.browse.CatalogState: the same 43 fields in the order the first commit's
 * Java code copies them (fields 10 and 11 are the two whose values R8 dropped from those calls).
 * Categories are chosen by name here; [defaultCategory] is the library's own ("all").
 */
data class ChannelListUiState(
    @JvmField val selectedCategory: String? = null,
    @JvmField val defaultCategory: String? = null,
    @JvmField val recentSeries: List<Any> = emptyList(),
    /** The page size preference (SeriesStateCollector). */
    @JvmField val page: Int = 0,
    @JvmField val error: String? = null,
    @JvmField val selectedSeries: Series? = null,
    @JvmField val statusMessage: String? = null,
    @JvmField val offset: Int = 0,
    @JvmField val seriesCount: Int = 0,
    @JvmField val selectionMode: Boolean = false,
    @JvmField val filterType: LibraryFilterType = LibraryBrowseDefaults.FILTER_TYPE,
    @JvmField val sortBy: LibrarySortBy = LibraryBrowseDefaults.SORT_BY,
    @JvmField val isLoading: Boolean = true,
    /** The series of the chosen section or category, in the browse order. */
    @JvmField val items: List<Series> = emptyList(),
    /** The provider's categories with their counts. */
    @JvmField val categories: List<Category> = emptyList(),
    @JvmField val selectedCategoryName: String? = null,
    @JvmField val hasMore: Boolean = false,
    @JvmField val query: String = "",
    @JvmField val isFilterActive: Boolean = false,
    @JvmField val seriesByCategory: Map<String, List<Series>> = emptyMap(),
    @JvmField val hasItems: Boolean = false,
    @JvmField val hasProvider: Boolean = false,
    @JvmField val enabled: Boolean = false,
    @JvmField val selected: Boolean = false,
    @JvmField val isEmpty: Boolean = false,
    /** How many series the chosen category or library holds (all pages). */
    @JvmField val totalCount: Int = 0,
    @JvmField val selectedIds: Set<Long> = emptySet(),
    @JvmField val isCategoryOptionsVisible: Boolean = false,
    @JvmField val categoryForOptions: Category? = null,
    @JvmField val allFavorites: List<String> = emptyList(),
    @JvmField val recentCategories: List<String> = emptyList(),
    @JvmField val providerCategories: List<Category> = emptyList(),
    @JvmField val filteredCategories: List<Category> = emptyList(),
    @JvmField val searchResults: List<Series> = emptyList(),
    @JvmField val isLoadingMore: Boolean = false,
    @JvmField val groupToRename: Category? = null,
    @JvmField val renameGroupName: String? = null,
    @JvmField val showDeleteGroupDialog: Boolean = false,
    @JvmField val groupToDelete: Category? = null,
    @JvmField val isReorderingCategories: Boolean = false,
    /** The rows: favourites, continue watching, top rated, fresh (empty ones left out). */
    @JvmField val sections: Map<SeriesSection, List<Series>> = emptyMap(),
    /** The section the grid shows: "all", a row ("favorites", "continue", "top_rated", "recent") or "category". */
    @JvmField val sectionKey: String = "all",
    @JvmField val railIndex: Int? = null,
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
            state: ChannelListUiState,
            selectedCategory: String?,
            defaultCategory: String?,
            recentSeries: List<Any>?,
            page: Int?,
            error: String?,
            selectedSeries: Series?,
            statusMessage: String?,
            offset: Int?,
            seriesCount: Int?,
            selectionMode: Boolean?,
            filterType: LibraryFilterType?,
            sortBy: LibrarySortBy?,
            isLoading: Boolean?,
            items: List<Series>?,
            categories: List<Category>?,
            selectedCategoryName: String?,
            hasMore: Boolean?,
            query: String?,
            isFilterActive: Boolean?,
            seriesByCategory: Map<String, List<Series>>?,
            hasItems: Boolean?,
            hasProvider: Boolean?,
            enabled: Boolean?,
            selected: Boolean?,
            isEmpty: Boolean?,
            totalCount: Int?,
            selectedIds: Set<Long>?,
            isCategoryOptionsVisible: Boolean?,
            categoryForOptions: Category?,
            allFavorites: List<String>?,
            recentCategories: List<String>?,
            providerCategories: List<Category>?,
            filteredCategories: List<Category>?,
            searchResults: List<Series>?,
            isLoadingMore: Boolean?,
            groupToRename: Category?,
            renameGroupName: String?,
            showDeleteGroupDialog: Boolean?,
            groupToDelete: Category?,
            isReorderingCategories: Boolean?,
            sections: Map<SeriesSection, List<Series>>?,
            sectionKey: String?,
            railIndex: Int?,
            mask0: Int,
            mask1: Int,
            marker: Any?,
        ): ChannelListUiState = ChannelListUiState(
            if (mask0 and 1 != 0) state.selectedCategory else selectedCategory,
            if (mask0 and 2 != 0) state.defaultCategory else defaultCategory,
            if (mask0 and 4 != 0) state.recentSeries else recentSeries!!,
            if (mask0 and 8 != 0) state.page else page!!,
            if (mask0 and 16 != 0) state.error else error,
            if (mask0 and 32 != 0) state.selectedSeries else selectedSeries,
            if (mask0 and 64 != 0) state.statusMessage else statusMessage,
            if (mask0 and 128 != 0) state.offset else offset!!,
            if (mask0 and 256 != 0) state.seriesCount else seriesCount!!,
            if (mask0 and 512 != 0) state.selectionMode else selectionMode!!,
            if (mask0 and 1024 != 0) state.filterType else filterType!!,
            if (mask0 and 2048 != 0) state.sortBy else sortBy!!,
            if (mask0 and 4096 != 0) state.isLoading else isLoading!!,
            if (mask0 and 8192 != 0) state.items else items!!,
            if (mask0 and 16384 != 0) state.categories else categories!!,
            if (mask0 and 32768 != 0) state.selectedCategoryName else selectedCategoryName,
            if (mask0 and 65536 != 0) state.hasMore else hasMore!!,
            if (mask0 and 131072 != 0) state.query else query!!,
            if (mask0 and 262144 != 0) state.isFilterActive else isFilterActive!!,
            if (mask0 and 524288 != 0) state.seriesByCategory else seriesByCategory!!,
            if (mask0 and 1048576 != 0) state.hasItems else hasItems!!,
            if (mask0 and 2097152 != 0) state.hasProvider else hasProvider!!,
            if (mask0 and 4194304 != 0) state.enabled else enabled!!,
            if (mask0 and 8388608 != 0) state.selected else selected!!,
            if (mask0 and 16777216 != 0) state.isEmpty else isEmpty!!,
            if (mask0 and 33554432 != 0) state.totalCount else totalCount!!,
            if (mask0 and 67108864 != 0) state.selectedIds else selectedIds!!,
            if (mask0 and 134217728 != 0) state.isCategoryOptionsVisible else isCategoryOptionsVisible!!,
            if (mask0 and 268435456 != 0) state.categoryForOptions else categoryForOptions,
            if (mask0 and 536870912 != 0) state.allFavorites else allFavorites!!,
            if (mask0 and 1073741824 != 0) state.recentCategories else recentCategories!!,
            if (mask0 and Int.MIN_VALUE != 0) state.providerCategories else providerCategories!!,
            if (mask1 and 1 != 0) state.filteredCategories else filteredCategories!!,
            if (mask1 and 2 != 0) state.searchResults else searchResults!!,
            if (mask1 and 4 != 0) state.isLoadingMore else isLoadingMore!!,
            if (mask1 and 8 != 0) state.groupToRename else groupToRename,
            if (mask1 and 16 != 0) state.renameGroupName else renameGroupName,
            if (mask1 and 32 != 0) state.showDeleteGroupDialog else showDeleteGroupDialog!!,
            if (mask1 and 64 != 0) state.groupToDelete else groupToDelete,
            if (mask1 and 128 != 0) state.isReorderingCategories else isReorderingCategories!!,
            if (mask1 and 256 != 0) state.sections else sections!!,
            if (mask1 and 512 != 0) state.sectionKey else sectionKey!!,
            if (mask1 and 1024 != 0) state.railIndex else railIndex,
        )
    }

    /** How many series of the chosen section or category are loaded ([items]). */
    val itemCount: Int get() = items.size
}

/** The home rows of the series library, in the order the rail lists them. */
enum class SeriesSection { FAVORITES, CONTINUE, TOP_RATED, FRESH }
