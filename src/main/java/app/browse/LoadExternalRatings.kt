/*
 * Fetches external ratings for a movie and records them in the detail view model's state, with
 * isLoadingRatings raised while the request runs. A failed lookup stores
 * ExternalRatings.unavailable() rather than keeping the old value, and a Loading result leaves the
 * state untouched.
 */
package app.browse

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.ExternalRatingsLookup
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

suspend fun loadExternalRatings(repository: MovieDetailViewModel, movie: Movie) {
    repository.state.update { state: MovieDetailState -> state.copy(isLoadingRatings = true) }
    // Falls back to releaseDate when year is null.
    val requestFor: ExternalRatingsLookup = ExternalRatingsLookup(ContentType.MOVIE, movie.name, movie.year ?: movie.releaseDate, movie.tmdbId)
    val result: Result<ExternalRatings> = repository.externalRatingsRepository.getRatings(requestFor)
    repository.state.update { state: MovieDetailState ->
        when (result) {
            is Result.Success -> state.copy(isLoadingRatings = false, externalRatings = result.data)
            is Result.Error -> state.copy(isLoadingRatings = false, externalRatings = ExternalRatings.unavailable())
            is Result.Loading -> state
        }
    }
}
