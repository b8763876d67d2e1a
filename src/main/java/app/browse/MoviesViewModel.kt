package app.browse

import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.ContinueWatchingRepository
import app.library.VodFilter
import app.library.flow.PreferencesRepository
import app.recording.ParentalControlManager
import app.results.ListResult
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryBrowseFilter
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Provider
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.FavoriteRepository
import repository.MovieRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository

/**
 * The movies library (route "movies"; Hilt key 7, built by SwitchingProvider2 case 7 with these
 * eight arguments in this order; the first commit also calls it LibraryViewModel).
 *
 * For the active provider it loads the rows (favourites, continue watching, top rated, fresh:
 * HomeContentContinuation), the categories with their counts, the library count and continue
 * watching (DetailStateUpdater), and the page of the chosen category or of the whole library under
 * the user's filter, order and search (MovieRepository.loadBrowsePage, LibraryQueries). [uiState]
 * holds the loaded library; [state] is what the screen shows (CatalogState). The filter and the
 * order are kept per content type in the settings.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MoviesViewModel(
    @JvmField val providerRepository: ProviderRepository,
    @JvmField val movieRepository: MovieRepository,
    @JvmField val preferencesRepository: PreferencesRepository,
    @JvmField val playbackHistoryRepository: PlaybackHistoryRepository,
    @JvmField val favoriteRepository: FavoriteRepository,
    @JvmField val continueWatchingRepository: ContinueWatchingRepository,
    @JvmField val customCategories: o_2,
    @JvmField val parentalControlManager: ParentalControlManager,
) : ViewModel() {
    @JvmField val state = MutableStateFlow(CatalogState())
    @JvmField val uiState = MutableStateFlow(MoviesLibraryState())
    val searchQuery = MutableStateFlow("")

    @JvmField var filterType: LibraryFilterType = state.value.filterType
    @JvmField var sortBy: LibrarySortBy = state.value.sortBy
    @JvmField var lastProviderId: Long? = null

    /** The category whose movies the grid pages through (null: the whole library). */
    val selectedCategoryId: Long? get() = state.value.selectedCategory?.id

    /** What the page query asks for: provider, category, search, filter, order and how many. */
    private val browse = MutableStateFlow<BrowseRequest?>(null)

    init {
        viewModelScope.launch {
            filterType = preferencesRepository.libraryFilter(ContentType.MOVIE).first() as LibraryFilterType
            sortBy = preferencesRepository.librarySort(ContentType.MOVIE).first() as LibrarySortBy
            state.update { it.copy(filterType = filterType, sortBy = sortBy) }
            providerRepository.providerUpdates().map { it?.id }.distinctUntilChanged().collectLatest { id ->
                val provider = id?.let { providerRepository.getProvider(it) }
                load(provider)
            }
        }
        viewModelScope.launch { uiState.collect { library -> show(library) } }
        viewModelScope.launch {
            state.map { it.items }.distinctUntilChanged().collect { items ->
                @Suppress("UNCHECKED_CAST")
                (LibraryListUpdateSuspend(this@MoviesViewModel, null) as suspend (List<Movie>) -> Unit).invoke(items)
            }
        }
    }

    /** Loads everything the library shows for [provider]; cancelled when the provider changes. */
    private suspend fun load(provider: Provider?) {
        lastProviderId = provider?.id
        uiState.value = MoviesLibraryState()
        state.update { it.copy(hasProvider = provider != null, isLoading = provider != null, error = null, items = emptyList()) }
        if (provider == null) return
        val providerId = provider.id
        browse.value = BrowseRequest(providerId, null, searchQuery.value, filterType, sortBy, PAGE_SIZE)
        try {
            coroutineScope {
                launch { movieRepository.observeMovieCount(providerId).collect(DetailStateUpdater(this@MoviesViewModel, 0)) }
                launch {
                    movieRepository.observeCategories(providerId).collect { categories ->
                        val names = categories.map { it.name }
                        val total = movieRepository.observeMovieCount(providerId).first()
                        DetailStateUpdater(this@MoviesViewModel, 2).emit(
                            MoviesLoadResult(MoviesLoadResult.Data(emptyMap(), names, emptyList(), total, categories), total > 0, false),
                        )
                        uiState.update { it.copy(isLoaded = true) }
                    }
                }
                launch {
                    val history = continueWatchingRepository.observeVod(setOf(providerId), ROW_SIZE, VodFilter.MOVIES, true)
                    combine(
                        favoriteRepository.observeFavorites(providerId, ContentType.MOVIE),
                        history,
                        movieRepository.observeTopMovies(ROW_SIZE, providerId),
                        movieRepository.observeNewMovies(ROW_SIZE, providerId),
                    ) { favorites, watched, top, fresh -> HomeContent(favorites, watched, top, fresh) }
                        .collectLatest { content -> HomeContentContinuation(this@MoviesViewModel).invoke(content) }
                }
                launch {
                    continueWatchingRepository.observeVod(setOf(providerId), ROW_SIZE, VodFilter.MOVIES, true)
                        .flatMapLatest { history ->
                            val ids = history.map { it.contentId }
                            if (ids.isEmpty()) flowOf(ListResult.Empty)
                            else movieRepository.observeByIds(ids).map { ListResult.Success(sortByIds(it, ids)) }
                        }
                        .collect(DetailStateUpdater(this@MoviesViewModel, 4))
                }
                launch {
                    // The count makes a sync of the catalogue load the page again.
                    combine(browse, preferencesRepository.parentalControlLevel, movieRepository.observeMovieCount(providerId)) { request, level, _ -> request to level }
                        .collectLatest { (request, level) ->
                            if (request == null || request.providerId != providerId) return@collectLatest
                            val page = movieRepository.loadBrowsePage(request.toQuery(), showProtected = level <= 1)
                            // A category's page is its items (DetailStateUpdater case 3); the whole library's is kept apart.
                            if (request.categoryId != null) DetailStateUpdater(this@MoviesViewModel, 3).emit(page)
                            else uiState.update { it.copy(libraryPage = page, isLoadingMore = false) }
                            state.update { it.copy(isLoading = false) }
                        }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.update { it.copy(isLoading = false, error = e.message ?: "Failed to load movies") }
        }
    }

    /** Shows the loaded library: the rows, the categories and the items of the chosen section. */
    private fun show(library: MoviesLibraryState) {
        state.update { current ->
            val row = rowOf(current.sectionKey)
            val rowItems = when (row) {
                null -> null
                HomeRow.CONTINUE -> library.sections[row] ?: library.continueWatchingItems
                else -> library.sections[row].orEmpty()
            }
            val page = if (current.selectedCategory == null) library.libraryPage
            else CategoryPage(library.categoryItems, library.loadedCount, library.totalItemCount, library.hasMoreItems)
            current.copy(
                libraryCount = library.libraryCount,
                categories = library.categoryList,
                sections = library.sections,
                continueWatching = library.continueWatchingItems,
                customCategories = library.customCategories,
                isLibraryLoaded = library.isLoaded,
                selectedCategory = current.selectedCategory?.takeIf { category -> library.categoryList.any { it.id == category.id } }
                    ?: current.selectedCategory.takeIf { !library.isLoaded },
                items = rowItems ?: page.items,
                itemCount = (rowItems ?: page.items).size,
                totalCount = rowItems?.size ?: page.totalCount,
                hasMore = rowItems == null && page.hasMore,
                isLoadingMore = library.isLoadingMore,
            )
        }
    }

    /** The movies with these ids, in the order of [ids]. */
    fun sortByIds(movies: List<Movie>, ids: List<Long>): List<Movie> {
        val byId = movies.associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }

    /** Shows a row ("favorites", "continue", "top_rated", "recent") or the whole library ("all"). */
    fun selectSection(key: String) {
        state.update { it.copy(sectionKey = key, selectedCategory = null, selectedCategoryName = null) }
        uiState.update { it.copy(selectedCategoryName = null) }
        requestPage(reset = true)
        show(uiState.value)
    }

    /** Shows the movies of [category] (null: the whole library). */
    fun setSelectedCategory(category: Category?) {
        state.update { it.copy(sectionKey = if (category == null) CatalogState.SECTION_ALL else SECTION_CATEGORY, selectedCategory = category, selectedCategoryName = category?.name) }
        uiState.update { it.copy(selectedCategoryName = category?.name, categoryItems = emptyList(), loadedCount = 0, totalItemCount = 0, hasMoreItems = false) }
        requestPage(reset = true)
        show(uiState.value)
    }

    /** Applies a filter and an order together (the browse presets) and keeps them. */
    fun applyFilter(type: LibraryFilterType, sort: LibrarySortBy) {
        filterType = type
        sortBy = sort
        state.update { it.copy(filterType = type, sortBy = sort) }
        viewModelScope.launch {
            preferencesRepository.saveLibraryFilter(ContentType.MOVIE, type)
            preferencesRepository.saveLibrarySort(ContentType.MOVIE, sort)
        }
        requestPage(reset = true)
    }

    fun applyFilterType(type: LibraryFilterType) = applyFilter(type, sortBy)

    fun applySortBy(sort: LibrarySortBy) = applyFilter(filterType, sort)

    /** Searches the library (the whole library when a row is shown). */
    fun setSearchQuery(query: String) {
        searchQuery.value = query
        state.update { current ->
            val leaveRow = query.isNotBlank() && rowOf(current.sectionKey) != null
            current.copy(query = query, sectionKey = if (leaveRow) CatalogState.SECTION_ALL else current.sectionKey)
        }
        uiState.update { it.copy(isSearchActive = query.isNotBlank()) }
        requestPage(reset = true)
        show(uiState.value)
    }

    /** Loads the next page of the shown category or library. */
    fun loadMoreSelectedCategory() {
        val current = state.value
        if (!current.hasMore || current.isLoadingMore || rowOf(current.sectionKey) != null) return
        uiState.update { it.copy(isLoadingMore = true) }
        browse.update { it?.copy(limit = it.limit + PAGE_SIZE) }
    }

    /** Loads the library of the active provider again. */
    fun refresh() {
        browse.update { it?.copy(revision = it.revision + 1) }
    }

    /** Closes what is open over the library: selection mode, then the status message. */
    fun dismiss() {
        state.update { it.copy(selectionMode = false, selectedIds = emptySet(), statusMessage = null, selectedMovie = null) }
    }

    /** Starts selection mode with [movie] picked, or picks and unpicks movies while it is on. */
    fun toggleSelected(movie: Movie) {
        state.update { current ->
            val ids = if (movie.id in current.selectedIds) current.selectedIds - movie.id else current.selectedIds + movie.id
            current.copy(selectionMode = ids.isNotEmpty(), selectedIds = ids, selectedMovie = movie)
        }
    }

    /** Adds the picked movies to the favourites and leaves selection mode. */
    fun favoriteSelected() {
        val current = state.value
        val providerId = lastProviderId ?: return
        viewModelScope.launch {
            current.selectedIds.forEach { favoriteRepository.addFavorite(providerId, it, ContentType.MOVIE) }
            state.update { it.copy(statusMessage = "Added ${current.selectedIds.size} to favourites") }
        }
        state.update { it.copy(selectionMode = false, selectedIds = emptySet()) }
    }

    /** Remembers the rail entry that had the focus. */
    fun selectMovie(movie: Movie?) {
        state.update { it.copy(selectedMovie = movie) }
    }

    fun setRailIndex(index: Int) {
        state.update { it.copy(railIndex = index) }
    }

    private fun requestPage(reset: Boolean) {
        val providerId = lastProviderId ?: return
        val current = state.value
        browse.update { previous ->
            BrowseRequest(
                providerId = providerId,
                categoryId = current.selectedCategory?.id,
                query = searchQuery.value,
                filterType = filterType,
                sortBy = sortBy,
                limit = if (reset || previous == null) PAGE_SIZE else previous.limit,
                revision = previous?.revision ?: 0,
            )
        }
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
        /** How many movies a page adds. */
        const val PAGE_SIZE = 60

        /** How many movies a row holds. */
        const val ROW_SIZE = 18

        const val SECTION_CATEGORY = "category"

        /** The row a section key names, or null for the library and categories. */
        fun rowOf(key: String): HomeRow? = when (key) {
            "favorites" -> HomeRow.FAVORITES
            "continue" -> HomeRow.CONTINUE
            "top_rated" -> HomeRow.TOP_RATED
            "recent" -> HomeRow.FRESH
            else -> null
        }

        fun keyOf(row: HomeRow): String = when (row) {
            HomeRow.FAVORITES -> "favorites"
            HomeRow.CONTINUE -> "continue"
            HomeRow.TOP_RATED -> "top_rated"
            HomeRow.FRESH -> "recent"
        }
    }
}
