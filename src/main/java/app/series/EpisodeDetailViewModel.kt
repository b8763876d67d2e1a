package app.series

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plugin.PluginManager
import app.sync.SortComparator
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import repository.DownloadApi
import repository.FavoriteRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import repository.SeriesRepository
import repository.StreamCacheRepository

/**
 * A series' detail page (route "series_detail/{seriesId}"; Hilt key 13, built by SwitchingProvider2
 * case 13 with these eight arguments in this order; the first commit also calls it
 * SeriesDetailViewModel). [fetchSeries] fetches the series' seasons and episodes from the provider
 * when the page opens; the page follows where the user left each episode.
 */
class EpisodeDetailViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val seriesRepository: SeriesRepository,
    @JvmField val apiRepository: ProviderRepository,
    @JvmField val playbackHistoryRepository: PlaybackHistoryRepository,
    @JvmField val externalRatingsRepository: StreamCacheRepository,
    @JvmField val favoriteRepository: FavoriteRepository,
    @JvmField val pluginManager: PluginManager,
    @JvmField val downloadManager: DownloadApi,
) : ViewModel() {
    @JvmField val seriesId: Long = savedStateHandle.get<Long>("seriesId") ?: -1L

    @JvmField val state = MutableStateFlow(EpisodeDetailState())
    val uiState: StateFlow<EpisodeDetailState> get() = state

    /** Follows the history of the series' episodes while the page is open. */
    @JvmField var historyJob: Job? = null

    /** Lets one favourite change finish before the next one reads the flag. */
    private val favoriteMutex = Mutex()

    init {
        viewModelScope.launch { fetchSeries(this@EpisodeDetailViewModel, seriesId) }
    }

    /** Shows the episodes of season [number]. */
    fun selectSeason(number: Int) {
        state.update { it.copy(season = number) }
    }

    /** Adds the series to the favourites or takes it out. */
    fun toggleFavorite() {
        val series = state.value.series ?: return
        viewModelScope.launch {
            favoriteMutex.withLock {
                val favorite = !state.value.isFavorite
                if (favorite) favoriteRepository.addFavorite(series.providerId, series.id, ContentType.SERIES)
                else favoriteRepository.removeFavorite(series.providerId, series.id, ContentType.SERIES)
                state.update { it.copy(isFavorite = favorite) }
            }
        }
    }

    /** Loads the page again (after an error). */
    fun retry() {
        viewModelScope.launch { fetchSeries(this@EpisodeDetailViewModel, seriesId) }
    }

    companion object {
        /**
         * Shows series [id] as stored, fetches its seasons and episodes from the provider (the
         * stored ones stay when that fails), lists the seasons in order ([SeriesEntry]), opens the
         * season of the episode watched last (else the first) and follows the episodes' history.
         */
        @JvmStatic
        suspend fun fetchSeries(vm: EpisodeDetailViewModel, id: Long): Any? {
            vm.state.update { it.copy(isLoading = true, error = null) }
            val stored = vm.seriesRepository.loadSeries(id)
            if (stored != null) show(vm, stored)
            val providerId = stored?.providerId ?: vm.apiRepository.providerUpdates().first()?.id
            if (providerId == null) {
                vm.state.update { it.copy(isLoading = false, error = "No active provider") }
                return Unit
            }
            val result = vm.seriesRepository.loadDetails(providerId, id)
            val series = when (result) {
                is Result.Success -> result.data
                is Result.Error -> stored ?: run {
                    vm.state.update { it.copy(isLoading = false, error = result.message) }
                    return Unit
                }
                Result.Loading -> stored ?: return Unit
            }
            val isFavorite = vm.favoriteRepository.checkFavorite(providerId, id, ContentType.SERIES)
            show(vm, series)
            vm.state.update { it.copy(isFavorite = isFavorite, error = (result as? Result.Error)?.message) }
            vm.historyJob?.cancel()
            val episodeIds = series.seasons.flatMap { it.episodes }.map { it.historyId }.toSet()
            val handle = vm.viewModelScope.launch {
                vm.playbackHistoryRepository.observe(ContentType.SERIES_EPISODE)
                    .map { history -> history.filter { it.providerId == providerId && it.contentId in episodeIds }.associateBy { it.contentId } }
                    .collect { history ->
                        vm.state.update { current ->
                            // The first time, the season of the episode watched last opens.
                            val last = history.values.maxByOrNull { it.lastWatchedAt }
                            val lastSeason = last?.let { watched -> current.entries.firstOrNull { entry -> entry.season.episodes.any { it.historyId == watched.contentId } } }
                            val season = if (current.historyLoaded) current.season else lastSeason?.season?.seasonNumber ?: current.season
                            current.copy(history = history, season = season, historyLoaded = true)
                        }
                    }
            }
            vm.historyJob = handle
            return Unit
        }

        /** Puts [series] on the page: its seasons in order, each a tab, and the season shown. */
        private fun show(vm: EpisodeDetailViewModel, series: Series) {
            val flow = vm.state
            while (true) {
                val value = flow.value
                val seasons = series.seasons.sortedWith(SortComparator(16)).map { season ->
                    Season(season.seasonNumber, season.episodes.sortedWith(SortComparator(20)))
                }
                val entries = seasons.mapIndexed { index, season -> SeriesEntry(season, index) }
                val season = value.season?.takeIf { number -> entries.any { it.season.seasonNumber == number } } ?: entries.firstOrNull()?.season?.seasonNumber
                if (flow.compareAndSet(value, value.copy(isLoading = false, series = series.copy(seasons = seasons), entries = entries, season = season))) return
            }
        }
    }
}

/** What the series detail page shows. */
data class EpisodeDetailState(
    val isLoading: Boolean = true,
    val series: Series? = null,
    val error: String? = null,
    /** The season shown (its number). */
    val season: Int? = null,
    /** The season tabs, in order. */
    val entries: List<SeriesEntry> = emptyList(),
    /** Where the user left each episode, by its [historyId]. */
    val history: Map<Long, PlaybackHistory> = emptyMap(),
    val historyLoaded: Boolean = false,
    val isFavorite: Boolean = false,
) {
    /** The episodes of the season shown, each with its watch progress and length from the history. */
    val episodes: List<Episode>
        get() = entries.firstOrNull { it.season.seasonNumber == season }?.season?.episodes.orEmpty().map { episode ->
            val watched = history[episode.historyId] ?: return@map episode
            episode.copy(watchProgress = watched.resumePositionMs, durationSeconds = (watched.totalDurationMs / 1000).toInt())
        }
}

/** A season tab of the series page: the season and its place among the tabs. */
data class SeriesEntry(val season: Season, val index: Int)

/**
 * The id the player keeps an episode's playback under in the history: the provider's episode id
 * (the request's episodeId, as PlaybackLaunchAction builds it), else the stored episode's id.
 */
val Episode.historyId: Long get() = episodeId.takeIf { it > 0L } ?: id
