/*
 * Builds the home screen's saved-content state from provider, favorite, group, history and
 * preference streams and writes it into one MutableStateFlow. The init block derives its streams
 * from the provider list and hands each to HomeLoadLambda through transformLatest, so a provider
 * change cancels and rebuilds the work below it. One coroutine in viewModelScope combines the
 * results and copies them into uiState until the ViewModel is cleared.
 */
package home

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.library.ContinueWatchingRepository
import app.library.flow.PreferencesRepository
import repository.ChannelRepository
import repository.FavoriteRepository
import repository.MovieRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import repository.SeriesRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    val favoriteRepository: FavoriteRepository,
    val channelRepository: ChannelRepository,
    val movieRepository: MovieRepository,
    val seriesRepository: SeriesRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    providerRepository: ProviderRepository,
    val preferencesRepository: PreferencesRepository,
    val continueWatchingRepository: ContinueWatchingRepository,
) : ViewModel() {

    /**
     * Fields the collector below does not copy keep these starting values; providerScope starts at
     * CURRENT_PROVIDER, so history is first limited to the active provider.
     */
    val uiState = MutableStateFlow(
        SavedUiState(
            emptyList(), emptyList(), emptyList(), emptyList(),
            SavedCounts(0, 0, 0, 0, 0, 0, 0),
            SavedCategoryCounts(0, 0, 0, 0, 0, 0),
            null, null,
            SavedProviderScope.CURRENT_PROVIDER,
            SavedFilter.ALL_SAVED,
            SavedContentFilter.ALL,
            SavedSortOrder.DEFAULT,
            null, emptyList(), null, null, emptyList(), null, true, false,
            null, null,
        )
    )

    init {
        val state = uiState.asStateFlow()
        val providerIds = providerRepository.observeProviders().map { providers -> providers.map { it.id } }
        val favorites = providerIds.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 2)(this, it) }
        // Drops null entries from the resolved favorites before they reach the state.
        val favoriteItems = favorites.map { items -> (items as List<*>).filterNotNull() }
        val savedGroups = providerIds.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 3)(this, it) }
        // Waits for all three count pairs; each is content count then category count, so live (12,
        // 3), movies (40, 5) and series (7, 2) become SavedCategoryCounts(12, 3, 40, 5, 7, 2).
        val categoryCounts = combine(
            providerIds.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 4)(this, it) },
            providerIds.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 5)(this, it) },
            providerIds.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 6)(this, it) },
        ) { live, movies, series ->
            val liveCounts = live as Pair<Int, Int>
            val movieCounts = movies as Pair<Int, Int>
            val seriesCounts = series as Pair<Int, Int>
            SavedCategoryCounts(
                liveCounts.first, liveCounts.second,
                movieCounts.first, movieCounts.second,
                seriesCounts.first, seriesCounts.second,
            )
        }
        // Collected twice: once for history scoping and once for the state's activeProviderId.
        val activeProviderId = providerRepository.observeActiveProviderId()
        // Limits the history to the active provider when the scope asks for it.
        val scopedProviderIds = combine(
            providerIds,
            activeProviderId,
            state.map { it.providerScope }.distinctUntilChanged(),
        ) { ids, activeId, providerScope ->
            if (providerScope == SavedProviderScope.CURRENT_PROVIDER) setOfNotNull(activeId) else ids.toSet()
        }
        // Group models are built from case 3's group lists, one item count per group.
        val groups = savedGroups.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 7)(this, it) }
        // providerScope passes through distinctUntilChanged above, so the updates this coroutine
        // writes into uiState restart the history chain only when the scope itself changes. With
        // no active provider under the current-provider scope the set is empty and case 8 emits an
        // empty snapshot.
        val history = scopedProviderIds.transformLatest<_, Any?> { HomeLoadLambda(this@HomeViewModel, 8)(this, it) }
        // The empty collect only drives the combine, whose lambda performs the state update;
        // cancelling viewModelScope stops all upstream repository observation.
        viewModelScope.launch {
            // Nothing reaches uiState until all five streams have emitted once; after that any
            // change rewrites the six fields below in one update.
            combine(favoriteItems, groups, history, categoryCounts, activeProviderId) { items, groupModels, snapshot, counts, activeId ->
                val historySnapshot = snapshot as SavedHistorySnapshot
                // update applies the copy atomically against the current value, so fields other
                // code changes between emissions are kept.
                uiState.update { current ->
                    current.copy(
                        favorites = items,
                        groups = groupModels as List<SavedGroupManagementUiModel>,
                        continueWatching = historySnapshot.continueWatching,
                        recentLive = historySnapshot.recentLive,
                        categoryCounts = counts,
                        activeProviderId = activeId,
                    )
                }
            }.collect {}
        }
    }
}
