/*
 * Flips the movie's favorite flag by adding or removing it through the detail view model's
 * favorite repository, then copies the flipped flag into that view model's state.
 */
package app.browse

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.flow.update

/** Toggles the movie's favorite state. */
internal class FavoriteToggler(
    private val movie: Movie,
    private val vm: MovieDetailViewModel,
) {
    suspend operator fun invoke() {
        val nextFavorite = !movie.isFavorite
        if (nextFavorite) {
            vm.favoriteRepository.addFavorite(movie.providerId, movie.id, ContentType.MOVIE)
        } else {
            vm.favoriteRepository.removeFavorite(movie.providerId, movie.id, ContentType.MOVIE)
        }
        // The state changes only after the repository call returns without throwing.
        vm.state.update { it.copy(movie = movie.copy(isFavorite = nextFavorite)) }
    }
}
