/*
 * Requests the movie's stream with debug mode off, then sets playingMovie to the given movie with
 * isFavorite false. The state written does not depend on the request's result.
 */
package app.browse

import app.content.requestStreamSuspend
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.refreshMovie(movie: Movie) {
    requestStreamSuspend(
        providerId = movie.providerId,
        vodId = movie.id,
        contentType = ContentType.MOVIE,
        debugMode = false,
        favoriteRepository = favoriteRepository
    )
    uiState.update { it.copy(playingMovie = movie.copy(isFavorite = false)) }
}
