package app.browse

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plugin.PluginManager
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.LibraryBrowseFilter
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.DownloadApi
import com.evvonia.domain.model.Result
import repository.FavoriteRepository
import repository.MovieRepository
import repository.PersonImageRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import repository.StreamCacheRepository

/**
 * A movie's detail page (route "movie_detail/{movieId}"; Hilt key 6, built by SwitchingProvider2
 * case 6 with these nine arguments in this order; the first commit also calls it DetailViewModel).
 * PlaybackDetailsLoader loads the movie with its details from the provider, where the user left it
 * and whether it is a favourite; then the cast with their photos and the similar movies
 * ([applyMovie]), the provider's other movies and the outside ratings.
 */
class MovieDetailViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val movieRepository: MovieRepository,
    @JvmField val apiRepository: ProviderRepository,
    @JvmField val playbackHistoryRepository: PlaybackHistoryRepository,
    @JvmField val externalRatingsRepository: StreamCacheRepository,
    @JvmField val favoriteRepository: FavoriteRepository,
    @JvmField val personImageRepository: PersonImageRepository,
    @JvmField val pluginManager: PluginManager,
    @JvmField val downloadManager: DownloadApi,
) : ViewModel() {
    @JvmField val movieId: Long = savedStateHandle.get<Long>("movieId") ?: -1L

    @JvmField val state = MutableStateFlow(MovieDetailState())
    val uiState: StateFlow<MovieDetailState> get() = state

    init {
        viewModelScope.launch { PlaybackDetailsLoader(this@MovieDetailViewModel).invoke() }
    }

    /** Adds the movie to the favourites or takes it out. */
    fun toggleFavorite(movie: Movie) {
        viewModelScope.launch { FavoriteToggler(movie, this@MovieDetailViewModel).invoke() }
    }

    /** The address the movie plays from, as the catalogue gives it (DownloadMovieAction downloads it). */
    suspend fun resolveStreamUrl(): Result<String> {
        val url = state.value.movie?.streamUrl
        return if (url.isNullOrBlank()) Result.Error("No stream for this movie") else Result.Success(url)
    }

    /** Loads the page again (after an error). */
    fun retry() {
        viewModelScope.launch { PlaybackDetailsLoader(this@MovieDetailViewModel).invoke() }
    }
}

/** What the movie detail page shows. */
data class MovieDetailState(
    val isLoading: Boolean = true,
    val movie: Movie? = null,
    val error: String? = null,
    val canResume: Boolean = false,
    val resumePositionMs: Long = 0L,
    val providerMovies: List<Movie> = emptyList(),
    val isLoadingRatings: Boolean = false,
    val externalRatings: ExternalRatings? = null,
    val castMembers: List<CastMember> = emptyList(),
    val similarMovies: List<Movie> = emptyList(),
)

/** The library's rule for a title watched to the end: 95 % of a known duration. */
object OfflineFirstResumeDetector {
    fun isCompleted(positionMs: Long, durationMs: Long): Boolean = durationMs > 0 && positionMs >= durationMs * 95 / 100
}

/**
 * Shows the loaded [movie]'s cast, each with the photo the cast lookup has (updateCastMemberName),
 * and the movies most like it: those of its category and the provider's newest, ranked by
 * MovieRecommender.
 */
suspend fun applyMovie(vm: MovieDetailViewModel, movie: Movie) {
    val names = MovieRecommender.tokenizeNames(movie.cast)
    vm.state.update { it.copy(castMembers = names.map { name -> CastMember(name) }) }
    names.forEach { name -> updateCastMemberName(vm, name) }
    val sameCategory = movie.categoryId?.let { categoryId ->
        val query = LibraryBrowseQuery(movie.providerId, categoryId, "", LibraryBrowseFilter(LibraryFilterType.ALL), LibrarySortBy.RATING, 0, 60)
        vm.movieRepository.loadBrowsePage(query, showProtected = !movie.isUserProtected).items
    }.orEmpty()
    val newest = vm.movieRepository.observeNewMovies(40, movie.providerId).first()
    vm.state.update { it.copy(similarMovies = MovieRecommender.recommend(movie, sameCategory + newest, 10)) }
}
