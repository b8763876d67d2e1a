package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.SearchHistoryDao
import com.evvonia.data.local.entity.SearchHistoryEntity
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.SearchHistoryScope
import com.evvonia.domain.model.Series
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.ChannelRepository
import repository.EpgRepository
import repository.MovieRepository
import repository.ProviderRepository
import repository.SeriesRepository

/** What the search screen shows: the matches of [query] of each kind, and the past searches. */
data class SearchUiState(
    val query: String = "",
    val channels: List<Channel> = emptyList(),
    val programmes: List<Program> = emptyList(),
    val movies: List<Movie> = emptyList(),
    val series: List<Series> = emptyList(),
    val history: List<String> = emptyList(),
) {
    val isEmpty: Boolean get() = channels.isEmpty() && programmes.isEmpty() && movies.isEmpty() && series.isEmpty()
}

/**
 * The search screen (route "search", home's Search action): one [query] over the active provider's
 * channels, programmes (airing now or in the next day), movies and series; a blank query matches
 * nothing. The searches the user acted on are kept as the search history (scope ALL).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    private val providerRepository: ProviderRepository,
    private val channelRepository: ChannelRepository,
    private val epgRepository: EpgRepository,
    private val movieRepository: MovieRepository,
    private val seriesRepository: SeriesRepository,
    private val searchHistoryDao: SearchHistoryDao,
) : ViewModel() {
    /** The text typed into the search field (LibraryFunctionReference 11 sets it). */
    val query = MutableStateFlow("")

    private val history = searchHistoryDao.observeByScope(SearchHistoryScope.ALL.name)
        .map { entries -> entries.map { it.query }.distinct().take(HISTORY_SIZE) }

    // The matches follow the query and the provider alone, so a change of the history does not
    // run the searches again.
    private val matches = combine(query, providerRepository.observeActiveProviderId()) { text, providerId -> text.trim() to providerId }
        .distinctUntilChanged()
        .flatMapLatest { (text, providerId) ->
            if (text.isEmpty() || providerId == null) {
                flowOf(SearchUiState(text))
            } else {
                val now = System.currentTimeMillis()
                combine(
                    channelRepository.searchAllChannels(providerId, text, CHANNEL_LIMIT),
                    epgRepository.searchPrograms(providerId, text, now, now + PROGRAMME_WINDOW_MS, null),
                    movieRepository.searchMovies(providerId, text),
                    seriesRepository.searchSeries(providerId, text),
                ) { channels, programmes, movies, series -> SearchUiState(text, channels, programmes, movies, series) }
            }
        }

    val uiState: StateFlow<SearchUiState> = combine(matches, history) { found, past -> found.copy(history = past) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SearchUiState())

    /** Records the current query in the search history (a blank one is not kept). */
    fun saveQuery() {
        val text = query.value.trim()
        if (text.isEmpty()) return
        viewModelScope.launch {
            searchHistoryDao.insert(SearchHistoryEntity(query = text, scope = SearchHistoryScope.ALL.name, createdAt = System.currentTimeMillis()))
        }
    }

    private companion object {
        const val CHANNEL_LIMIT = 50
        const val HISTORY_SIZE = 10
        const val PROGRAMME_WINDOW_MS = 24L * 60L * 60L * 1000L
    }
}
