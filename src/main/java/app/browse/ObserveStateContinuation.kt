/*
 * Builds a grid load result from the cached movie flows of providers whose outputJsonl flag is
 * set, combined with both watchlist flows, and passes each result to applyLoadResult. A new
 * provider list cancels the previous combine. collectLatest cancels an unfinished applyLoadResult
 * when a newer result arrives.
 */
package app.browse

import app.providers.ProviderListFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

// ===== Hot-flow observation =====
suspend fun MoviesViewModel.observeState() {
    val flow = ProviderListFlow(apiRepository.channelUpdater(), 1).flatMapLatest { providers ->
        val providerIds = providers.filter { provider -> provider.outputJsonl }.map { provider -> provider.id }
        // With no matching provider, GridLoadResult.Empty is applied once and nothing is combined.
        if (providerIds.isEmpty()) {
            flowOf(GridLoadResult.Empty)
        } else {
            combine(
                contentRepository.observeCachedFlows(providerIds),
                gridWatchlistRepository.watchlistFlow,
                gridWatchlistRepository.watchlistFlow2
            ) { progressByProvider, watchlist, watchedIds ->
                val allMovies = progressByProvider
                    .values
                    .flatMap { provider -> provider.movies }
                    .distinctBy { movie -> movie.streamId to movie.providerId }
                // Movies are deduplicated by stream id and provider id, so streamId 7 from two
                // providers stays twice. total counts the deduplicated movies, while the two sums
                // run over all providers.
                GridLoadResult.Ready(
                    models = allMovies.mapToDatabase(watchlist, watchedIds),
                    total = allMovies.size,
                    gridAppearing = false,
                    databaseFileName = progressByProvider.values.sumOf { it.visibleCount },
                    outputBytes = progressByProvider.values.sumOf { it.progress }
                )
            }
        }
    }
    flow.collectLatest { result -> applyLoadResult(result) }
}
