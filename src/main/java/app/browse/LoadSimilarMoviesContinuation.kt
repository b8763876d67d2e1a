/*
 * Replaces similarMovies with what fetchNegatedOffsets returns for the movie's provider and id in
 * the given category. Adult titles are not excluded.
 */
package app.browse

import app.content.fetchNegatedOffsets
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.flow.update

// Fetches movies of the given category for the detail view.
suspend fun MoviesViewModel.loadSimilarMovies(movie: Movie, category: Category) {
    val similar = fetchNegatedOffsets(
        providerId = movie.providerId,
        vodId = movie.id,
        categoryId = category.id,
        contentType = ContentType.MOVIE,
        excludeAdult = false,
        favoriteRepository = favoriteRepository
    )
    // The previous list is replaced, not merged.
    uiState.update { s -> s.copy(similarMovies = similar) }
}
