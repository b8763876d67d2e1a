/*
 * Maps each provider emission to its id, which is null when there is no provider, then chains
 * MovieDataLoader and FavoriteChecker with flatMapLatest, so a newer provider cancels work for the
 * older one, and collects into DetailStateUpdater.
 */
package app.browse

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Collects the movie list for the active provider and reports load failures.
 */
internal class MovieListLoader(private val vm: MoviesViewModel) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke() {
        try {
            vm.apiRepository.providerUpdates()
                .map { provider -> provider?.id }
                .flatMapLatest(MovieDataLoader(vm))
                .flatMapLatest(FavoriteChecker(vm))
                .collect(DetailStateUpdater(vm))
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine instead of being stored as a load error.
            throw e
        } catch (e: Exception) {
            vm.state.update { it.copy(error = e.message ?: "Failed to load movies") }
        }
    }
}
