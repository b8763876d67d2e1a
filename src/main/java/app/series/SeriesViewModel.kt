package app.series

import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.ContinueWatchingRepository
import app.library.VodFilter
import app.library.flow.PreferencesRepository
import app.recording.ParentalControlManager
import app.ui.RowBuilder
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.LibraryBrowseFilter
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Series
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.FavoriteRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import repository.SeriesRepository

/**
 * The series library (route "series"; Hilt key 14, built by SwitchingProvider2 case 14 with these
 * eight arguments in this order; the first commit also calls it LibraryViewModel).
 *
 * For the active provider (ProviderIdUpdater) it loads the rows (favourites, continue watching,
 * top rated, fresh), the categories with their counts (SeriesStateReducer case 2) and the page of
 * the chosen category or of the whole library ([defaultCategory]) under the filter, the order and
 * the search (SeriesRepository.loadBrowsePage; SeriesStateReducer case 3). The filter and the
 * order are kept for series (LibraryFilterSaver, LibrarySortSaver). Categories the user protected
 * or the provider marks adult are left out above parental level 1 (the Stalker hidden categories).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SeriesViewModel(
    @JvmField val providerRepository: ProviderRepository,
    @JvmField val seriesRepository: SeriesRepository,
    @JvmField val preferencesRepository: PreferencesRepository,
    @JvmField val playbackHistoryRepository: PlaybackHistoryRepository,
    @JvmField val favoriteRepository: FavoriteRepository,
    @JvmField val continueWatchingRepository: ContinueWatchingRepository,
    @JvmField val customCategories: o_2,
    @JvmField val parentalControlManager: ParentalControlManager,
) : ViewModel() {
    @JvmField val state = MutableStateFlow(ChannelListUiState(defaultCategory = ALL, selectedCategory = ALL))
    val searchText = MutableStateFlow("")

    @JvmField var filterType: LibraryFilterType = state.value.filterType
    @JvmField var sortBy: LibrarySortBy = state.value.sortBy
    @JvmField var providerId: Long? = null

    private val browse = MutableStateFlow<BrowseRequest?>(null)

    init {
        viewModelScope.launch {
            filterType = preferencesRepository.libraryFilter(ContentType.SERIES).first() as LibraryFilterType
            sortBy = preferencesRepository.librarySort(ContentType.SERIES).first() as LibrarySortBy
            state.update { it.copy(filterType = filterType, sortBy = sortBy) }
            providerRepository.providerUpdates().map { it?.id }.distinctUntilChanged().collectLatest { id ->
                val provider = id?.let { providerRepository.getProvider(it) }
                @Suppress("UNCHECKED_CAST")
                (ProviderIdUpdater(this@SeriesViewModel, null) as suspend (Provider?) -> Unit).invoke(provider)
                load(provider)
            }
        }
        viewModelScope.launch {
            state.map { it.items }.distinctUntilChanged().collect { items ->
                @Suppress("UNCHECKED_CAST")
                (EmptyStateUpdater(this@SeriesViewModel, null) as suspend (List<Series>) -> Unit).invoke(items)
            }
        }
        viewModelScope.launch {
            searchText.collect { query ->
                @Suppress("UNCHECKED_CAST")
                (SearchQueryUpdater(this@SeriesViewModel, null) as suspend (String) -> Unit).invoke(query)
            }
        }
    }

    /** Loads everything the library shows for [provider]; cancelled when the provider changes. */
    private suspend fun load(provider: Provider?) {
        state.update { it.copy(items = emptyList(), sections = emptyMap(), providerCategories = emptyList(), isLoading = provider != null, error = null) }
        if (provider == null) return
        val id = provider.id
        browse.value = request(id, reset = true)
        try {
            coroutineScope {
                launch {
                    combine(seriesRepository.observeCategories(id), preferencesRepository.parentalControlLevel) { categories, level ->
                        // The categories locked above parental level 1 stay hidden (Stalker marks its adult ones).
                        categories.filter { level <= 1 || !it.isLocked }
                    }.collect { categories ->
                        val count = seriesRepository.observeSeriesCount(id).first()
                        SeriesStateReducer(this@SeriesViewModel, 2).emit(
                            SeriesCatalogUpdate(SeriesCatalogUpdate.Catalog(emptyMap(), emptyList(), emptyList(), count, categories), false, count == 0),
                        )
                    }
                }
                launch {
                    val history = continueWatchingRepository.observeVod(setOf(id), HISTORY_SIZE, VodFilter.EPISODES, true)
                    combine(
                        favoriteRepository.observeFavorites(id, ContentType.SERIES),
                        history,
                        seriesRepository.observeRecentlyAdded(ROW_SIZE, id),
                        seriesRepository.observeSeriesCount(id),
                    ) { favorites, watched, fresh, _ -> Triple(favorites, watched, fresh) }
                        .collectLatest { (favorites, watched, fresh) -> showSections(id, favorites, watched, fresh) }
                }
                launch {
                    combine(browse, preferencesRepository.parentalControlLevel, seriesRepository.observeSeriesCount(id)) { request, level, _ -> request to level }
                        .collectLatest { (request, level) ->
                            if (request == null || request.providerId != id) return@collectLatest
                            val page = seriesRepository.loadBrowsePage(request.toQuery(), showProtected = level <= 1)
                            SeriesStateReducer(this@SeriesViewModel, 3).emit(page)
                            state.update { it.copy(isLoading = false) }
                        }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.update { it.copy(isLoading = false, error = e.message ?: "Failed to load series") }
        }
    }

    /**
     * The rows: the favourite series (in the user's order), those with episodes left part way (most
     * recently watched first), the best rated and the freshest, at most 18 each, every series
     * marked when it is a favourite; empty rows are left out.
     */
    private suspend fun showSections(providerId: Long, favorites: List<Favorite>, watched: List<PlaybackHistory>, fresh: List<Series>) {
        val favoriteIds = favorites.filter { it.groupId == null }.map { it.contentId }.toSet()
        val favoriteOrder = favorites.filter { it.groupId == null }.sortedWith(compareBy { it.position }).map { it.contentId }.take(ROW_SIZE)
        val continueOrder = watched.mapNotNull { it.seriesId }.distinct().take(ROW_SIZE)
        val byId = seriesRepository.getSeriesByIds((favoriteOrder + continueOrder).distinct()).first().associateBy { it.id }
        val topRated = seriesRepository.loadBrowsePage(
            LibraryBrowseQuery(providerId, null, "", LibraryBrowseFilter(LibraryFilterType.TOP_RATED), LibrarySortBy.RATING, 0, ROW_SIZE),
            showProtected = preferencesRepository.parentalControlLevel.first() <= 1,
        ).items
        val copy = { series: Series, favorite: Boolean -> series.copy(isFavorite = favorite) }
        val sections = mapOf(
            SeriesSection.FAVORITES to RowBuilder.buildRow(favoriteOrder.mapNotNull { byId[it] }, favoriteIds, SeriesIdFavorites, copy),
            SeriesSection.CONTINUE to RowBuilder.buildRow(continueOrder.mapNotNull { byId[it] }, favoriteIds, SeriesIdContinue, copy),
            SeriesSection.TOP_RATED to RowBuilder.buildRow(topRated, favoriteIds, SeriesIdTopRated, copy),
            SeriesSection.FRESH to RowBuilder.buildRow(fresh, favoriteIds, SeriesIdFresh, copy),
        ).filterValues { it.isNotEmpty() }
        state.update { current ->
            val row = rowOf(current.sectionKey)
            current.copy(sections = sections, items = row?.let { sections[it].orEmpty() } ?: current.items)
        }
    }

    /** Shows a row ("favorites", "continue", "top_rated", "recent") or the whole library ("all"). */
    fun selectSection(key: String) {
        val row = rowOf(key)
        state.update {
            it.copy(
                sectionKey = key, selectedCategory = ALL, selectedCategoryName = null,
                items = row?.let { r -> it.sections[r].orEmpty() } ?: emptyList(), hasMore = false,
                totalCount = row?.let { r -> it.sections[r].orEmpty().size } ?: 0,
            )
        }
        if (row == null) browse.value = providerId?.let { request(it, reset = true) }
    }

    /** Shows the series of the category named [name] (null or [ALL]: the whole library). */
    fun selectCategory(name: String?) {
        val category = state.value.providerCategories.firstOrNull { it.name == name }
        state.update {
            it.copy(
                sectionKey = if (category == null) ALL else SECTION_CATEGORY,
                selectedCategory = category?.name ?: ALL, selectedCategoryName = category?.name, items = emptyList(),
            )
        }
        browse.value = providerId?.let { request(it, reset = true) }
    }

    /** Applies a filter and an order together and keeps them. */
    fun applyFilter(type: LibraryFilterType, sort: LibrarySortBy) {
        filterType = type
        sortBy = sort
        state.update { it.copy(filterType = type, sortBy = sort) }
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            (FlagUpdater(this@SeriesViewModel, null) as suspend (Boolean) -> Unit).invoke(type != LibraryFilterType.ALL)
            LibraryFilterSaver(this@SeriesViewModel, type).invoke()
            LibrarySortSaver(this@SeriesViewModel, sort).invoke()
        }
        browse.value = providerId?.let { request(it, reset = true) }
    }

    fun applyFilterType(type: LibraryFilterType) = applyFilter(type, sortBy)

    fun applySortBy(sort: LibrarySortBy) = applyFilter(filterType, sort)

    /** The filter chosen on screen (FilterTypeUpdater sets it and applies it). */
    fun setSelectedLibraryFilterType(type: LibraryFilterType) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            (FilterTypeUpdater(this@SeriesViewModel, null) as suspend (LibraryFilterType) -> Unit).invoke(type)
        }
    }

    /** The order chosen on screen (SortByUpdater sets it and applies it). */
    fun setSelectedLibrarySortBy(sort: LibrarySortBy) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            (SortByUpdater(this@SeriesViewModel, null) as suspend (LibrarySortBy) -> Unit).invoke(sort)
        }
    }

    /** Searches the library (the whole library when a row is shown). */
    fun setSearchQuery(query: String) {
        searchText.value = query
        if (query.isNotBlank() && rowOf(state.value.sectionKey) != null) state.update { it.copy(sectionKey = ALL) }
        browse.value = providerId?.let { request(it, reset = true) }
    }

    /** Loads the next page of the shown category or library. */
    fun loadMoreSelectedCategory() {
        val current = state.value
        if (!current.hasMore || current.isLoadingMore || rowOf(current.sectionKey) != null) return
        state.update { it.copy(isLoadingMore = true) }
        browse.update { it?.copy(limit = it.limit + PAGE_SIZE) }
    }

    /** Starts selection mode with [series] picked, or picks and unpicks series while it is on. */
    fun toggleSelected(series: Series) {
        viewModelScope.launch {
            val current = state.value.selectedIds
            val ids = if (series.id in current) current - series.id else current + series.id
            @Suppress("UNCHECKED_CAST")
            (SetStateUpdater(this@SeriesViewModel, null) as suspend (Set<Long>) -> Unit).invoke(ids)
            state.update { it.copy(selectionMode = ids.isNotEmpty(), selectedSeries = series) }
        }
    }

    /** Adds the picked series to the favourites and leaves selection mode. */
    fun favoriteSelected() {
        val ids = state.value.selectedIds
        val pid = providerId ?: return
        viewModelScope.launch { ids.forEach { favoriteRepository.addFavorite(pid, it, ContentType.SERIES) } }
        dismiss()
    }

    /** Leaves selection mode. */
    fun dismiss() {
        state.update { it.copy(selectionMode = false, selectedIds = emptySet()) }
    }

    /** Remembers the series last opened (the focus comes back to it). */
    fun selectSeries(series: Series?) {
        state.update { it.copy(selectedSeries = series) }
    }

    /** Loads the library again. */
    fun refresh() {
        browse.update { it?.copy(revision = it.revision + 1) }
    }

    private fun request(providerId: Long, reset: Boolean): BrowseRequest {
        val current = state.value
        val category = current.providerCategories.firstOrNull { it.name == current.selectedCategory }
        return BrowseRequest(providerId, category?.id, searchText.value, filterType, sortBy, if (reset) PAGE_SIZE else browse.value?.limit ?: PAGE_SIZE)
    }

    private data class BrowseRequest(
        val providerId: Long,
        val categoryId: Long?,
        val query: String,
        val filterType: LibraryFilterType,
        val sortBy: LibrarySortBy,
        val limit: Int,
        val revision: Int = 0,
    ) {
        fun toQuery() = LibraryBrowseQuery(providerId, categoryId, query, LibraryBrowseFilter(filterType), sortBy, 0, limit)
    }

    companion object {
        /** The library's own category: every series of the provider. */
        const val ALL = "all"

        const val SECTION_CATEGORY = "category"

        const val PAGE_SIZE = 60

        const val ROW_SIZE = 18

        /** How many watched episodes the continue row is drawn from. */
        const val HISTORY_SIZE = 60

        fun rowOf(key: String): SeriesSection? = when (key) {
            "favorites" -> SeriesSection.FAVORITES
            "continue" -> SeriesSection.CONTINUE
            "top_rated" -> SeriesSection.TOP_RATED
            "recent" -> SeriesSection.FRESH
            else -> null
        }

        fun keyOf(section: SeriesSection): String = when (section) {
            SeriesSection.FAVORITES -> "favorites"
            SeriesSection.CONTINUE -> "continue"
            SeriesSection.TOP_RATED -> "top_rated"
            SeriesSection.FRESH -> "recent"
        }
    }
}

/**
 * The provider's series catalogue as the library lists it (SeriesStateReducer case 2): the
 * catalogue, whether it is still loading and whether it is empty.
 */
data class SeriesCatalogUpdate(val catalog: Catalog, val isLoading: Boolean, val isEmpty: Boolean) {
    data class Catalog(
        val seriesByCategory: Map<String, List<Series>>,
        val allFavorites: List<String>,
        val recentCategories: List<String>,
        val seriesCount: Int,
        val providerCategories: List<Category>,
    )
}
