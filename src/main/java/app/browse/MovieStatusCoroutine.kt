/*
 * Calls updateWatchlist for the movie, and only after it returns without throwing, replaces
 * uiState's movie with a copy flagged isInWatchlist.
 */
package app.browse

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import common.updateWatchlist
import kotlinx.coroutines.flow.update

suspend fun movieStatusCoroutine(movie:Movie,viewModel: MoviesViewModel): Unit {
    updateWatchlist(movie.providerId, movie.id, ContentType.MOVIE,true,viewModel.repository)
    viewModel.uiState.update { detailUiState -> detailUiState.copy(movie =movie.copy(isInWatchlist = true)) }
}
