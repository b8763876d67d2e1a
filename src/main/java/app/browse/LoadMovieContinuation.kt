/*
 * Resolves a movie's streams, then opens the detail view. The pair's first value becomes
 * playingMovie and its second becomes similarMovies. The detail view is shown only after resolving
 * returns.
 */
package app.browse

import app.content.resolveStreamsSuspend
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.flow.update

// Loads the movie's details and similar titles, then shows the detail view.
suspend fun MoviesViewModel.loadMovie(movie: Movie) {
    // The no-op onDebugInfo drops any debug output.
    val (primaryStream, alternate) = resolveStreamsSuspend(
        movie = movie,
        providerId = movie.providerId,
        vodId = movie.id,
        contentType = ContentType.MOVIE,
        favoriteRepository = favoriteRepository,
        onDebugInfo = { }
    )
    uiState.update { s ->
        s.copy(
            isDetailVisible = true,
            playingMovie = primaryStream,
            similarMovies = alternate
        )
    }
}
