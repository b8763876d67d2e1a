package app.browse

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Loads the movies from the same provider into the detail state.
 */
internal class ProviderMoviesLoader(
    private val vm: MovieDetailViewModel,
    private val providerId: Long,
) {
    suspend operator fun invoke() {
        // Reads one snapshot only; later changes to the provider's movies do not update the state.
        val movies = vm.movieRepository.getProviderMovies(providerId, vm.movieId)
            .first()
        vm.state.update { it.copy(providerMovies = movies) }
    }
}
