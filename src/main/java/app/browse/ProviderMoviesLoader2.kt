/*
 * Collects the provider's movie watch history from ContinueWatchingRepository into a kind-4
 * SearchResultMapper on the owner; load suspends until that flow ends.
 */
package app.browse

import app.library.ContinueWatchingRepository
import app.library.HistoryFilter
import com.evvonia.domain.model.Provider

class ProviderMoviesLoader2(
    private val owner: MoviesViewModel,
    private val provider: Provider,
) {

    suspend fun load() {
        ContinueWatchingRepository.historyFlow(
            owner.repository,
            provider.id,
            20,
            HistoryFilter.MOVIES,
            8
        ).collect(SearchResultMapper(owner, 4))
    }
}
