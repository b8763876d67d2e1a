/*
 * Writes each value from favoriteChannelUpdater into topRatedIds, abandoning any unfinished update
 * when a newer value arrives.
 */
package app.browse

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.observeRatings() {
    val ratings = apiRepository.favoriteChannelUpdater()
    ratings.collectLatest { ids -> uiState.update { s -> s.copy(topRatedIds = ids) } }
}
