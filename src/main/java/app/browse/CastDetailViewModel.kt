/*
 * Builds the screen state for one cast member's movies from the navigation arguments. A combine
 * over all movies, active providers, person images and, for a non-blank name, that person's
 * credits recomputes the matching movies and image on every emission. Each result is written into
 * _state with loading cleared. A second collector, started only for a non-blank name, replaces the
 * selected image whenever the grouped cast image URLs contain the name. Both coroutines update the
 * same state, so the image shown is whichever update ran last.
 */
package app.browse

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.Movie
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.CastCreditsRepository
import repository.MovieRepository
import repository.PersonImageRepository
import repository.ProviderRepository

@HiltViewModel
internal class CastDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val movieRepository: MovieRepository,
    private val providerRepository: ProviderRepository,
    private val personImageRepository: PersonImageRepository,
    private val castCreditsRepository: CastCreditsRepository,
) : ViewModel() {
    /**
     * A missing "castName" argument becomes an empty string, which skips the credits lookup and
     * the image-group collector.
     */
    private val castName: String = savedStateHandle["castName"] ?: ""
    private val providerId: Long = savedStateHandle["providerId"] ?: -1L

    private val _state = MutableStateFlow(
        CastMoviesUiState(
            castName = castName,
            loading = true,
            selectedImageUri = null,
            movies = emptyList(),
        ),
    )
    val state: StateFlow<CastMoviesUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            combine(
                movieRepository.getAllMovies(),
                providerRepository.getActiveProviders(),
                personImageRepository.personImages(),
                // Credits are only looked up for a named cast member.
                if (castName.isBlank()) {
                    // The single null emission lets combine fire, since combine waits until every
                    // source has emitted once.
                    flowOf(null)
                } else {
                    castCreditsRepository.moviesAndSeriesByActorName(castName)
                },
            ) { movies, providers, personImagesByName, credits ->
                val activeProviderIds = providers.map { it.id }.toSet()
                // Matching only considers movies from active providers: with active ids {1, 2}, a
                // movie with providerId 5 is dropped.
                val scopedMovies = movies.filter { it.providerId in activeProviderIds }
                // A movie matches when any cast or crew name equals castName, ignoring case.
                // Sorting by title makes the image choice below repeatable.
                val fallbackMatches = scopedMovies
                    .filter { it.castAndCrew.any { role -> role.name.equals(castName, ignoreCase = true) } }
                    .sortedBy(Movie::title)
                // The first non-null castImageUrl in title order wins. The person image map,
                // looked up by exact name, is used only when none is found.
                val image = fallbackMatches.firstNotNullOfOrNull(Movie::castImageUrl)
                    ?: personImagesByName[castName]
                val matches = if (credits == null) {
                    fallbackMatches
                } else {
                    // Credits and movies are matched by lowercased title. When no title matches,
                    // the name-based list is kept.
                    val creditTitles = credits.movies.map { it.title.lowercase() }.toSet()
                    scopedMovies
                        .filter { it.title.lowercase() in creditTitles }
                        .ifEmpty { fallbackMatches }
                }
                _state.update {
                    it.copy(
                        loading = false,
                        selectedImageUri = image,
                        movies = matches,
                    )
                }
            }.collect()
        }
        if (!castName.isBlank()) {
            viewModelScope.launch {
                movieRepository.getCastImageUrlGroups().collect { imageUrlsByName ->
                    imageUrlsByName ?: return@collect
                    imageUrlsByName[castName]?.let { url ->
                        _state.update { it.copy(selectedImageUri = url) }
                    }
                }
            }
        }
    }
}
