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
    @JvmField val recentSeries: List<Series> = emptyList(),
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
    /** How many series of the chosen section or category are loaded ([items]). */
    val itemCount: Int get() = items.size
}

/** The home rows of the series library, in the order the rail lists them. */
enum class SeriesSection { FAVORITES, CONTINUE, TOP_RATED, FRESH }
