/*
 * Supplies the per-value step for the movie screen's transformLatest pipelines, as
 * movieDataLoadTask does with variant 0. Each branch casts the incoming value to the type it
 * expects, builds flows from the view model's repositories for that provider or request, and hands
 * them to emitAll. Because emitAll keeps collecting until its flow ends, a newer upstream value
 * under transformLatest cancels the previous branch's collection. Several branches cast
 * repositories to implementation classes, so the view model must hold those classes.
 */
package app.browse

import app.data.db.MovieDaoImpl
import app.data.db.MovieQueryCallable
import app.data.db.MovieTypeDaoImpl
import app.data.flow.MappedFlow
import repository.FavoriteRepositoryImpl as FavoritesRepositoryImpl
import app.data.repository.MovieDetailsFlow
import app.data.repository.MovieDetailsLoader
import repository.MovieCatalogRepository as MovieRepositoryImpl
import app.data.repository.MovieTypeTransform
import app.data.repository.ProgressRepositoryImpl
import app.data.repository.ProviderMovieTransform
import app.data.settings.SettingsMappedFlow
import app.flow.CombinedFlow
import app.stream.SuspendingFlow
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

// Latest-value transforms of the movie screen; variant selects which flow is emitted for each value
fun movieDataLoader(viewModel: MoviesViewModel, variant: Int): suspend FlowCollector<Any?>.(Any?) -> Unit = { value ->
    when (variant) {
        // Home rows: combine waits until all four sources have emitted once. It then calls
        // ProviderRowsTransform on every change with the latest progress, the favorites requested
        // with 24, and the new and top movies requested with 18.
        0 -> {
            val provider = value as Provider
            val movieRepository = viewModel.movieRepository as MovieRepositoryImpl
            emitAll(
                combine(
                    (viewModel.progressRepository as ProgressRepositoryImpl).observeProgress(provider.id, ContentType.MOVIE),
                    (viewModel.favoritesRepository as FavoritesRepositoryImpl).observeFavorites(24, provider.id),
                    movieRepository.observeNewMovies(18, provider.id),
                    movieRepository.observeTopMovies(18, provider.id),
                    ProviderRowsTransform(provider, null, 0)
                )
            )
        }
        1 -> {
            val provider = value as Provider
            emitAll(viewModel.genreRepository.observeGenres(provider.id))
        }
        2 -> {
            val provider = value as Provider
            emitAll(viewModel.watchlistRepository.observeWatchlist(provider.id, ContentType.MOVIE))
        }
        3 -> {
            val provider = value as Provider
            // Records the provider as a side effect on every provider value, before any flow is
            // built. Variant 5 does not do this.
            viewModel.lastProviderId = provider.id
            val type = ContentType.MOVIE
            val progress = (viewModel.progressRepository as ProgressRepositoryImpl).observeProgress(provider.id, type)
            val watchlist = viewModel.watchlistRepository.observeWatchlist(provider.id, type)
            val movieRepository = viewModel.movieRepository as MovieRepositoryImpl
            val moviesOfType = CombinedFlow(
                (movieRepository.movieTypeDao as MovieTypeDaoImpl).observeByType("MOVIE", provider.id),
                movieRepository.preferences.movieSettings,
                MovieTypeTransform(3, 0, null)
            )
            val movieDao = movieRepository.movieDao as MovieDaoImpl
            val movies = MappedFlow(
                R6.a_2.l(movieDao.db, arrayOf("movies"), MovieQueryCallable(provider.id, 12)),
                12
            )
            val movieDetails = (movieRepository.movieDao as MovieDaoImpl).observeDetails(provider.id)
            val libraryRepository = viewModel.libraryRepository
            val combined = CombinedFlow(
                arrayOf<Flow<*>>(
                    progress,
                    watchlist,
                    moviesOfType,
                    movies,
                    movieDetails,
                    libraryRepository.observeHidden(provider.id, type),
                    libraryRepository.observePinned(provider.id, type)
                ),
                provider,
                viewModel,
                4
            )
            // The merged result is combined again with sortOrder. distinctUntilChangedBy then
            // drops any result whose MovieDetailsKeySelector key equals the previous one, so
            // downstream sees only key changes.
            emitAll(
                CombinedFlow(combined, viewModel.sortOrder, ProviderMovieTransform(provider, null, 3))
                    .distinctUntilChangedBy(MovieDetailsKeySelector)
            )
        }
        4 -> {
            val request = value as MovieDetailsRequest
            // transformLatest over selectedMovie: each new selection cancels the details load
            // still running for the previous one, and every load reuses the same request.
            emitAll(viewModel.selectedMovie.transformLatest(MovieDetailsLoader(4, null, request, viewModel)))
        }
        // Uses the same progress, watchlist, type and library sources as variant 3, without the
        // movies query or the details flow. It leaves lastProviderId untouched.
        5 -> {
            val provider = value as Provider
            val type = ContentType.MOVIE
            val progress = (viewModel.progressRepository as ProgressRepositoryImpl).observeProgress(provider.id, type)
            val watchlist = viewModel.watchlistRepository.observeWatchlist(provider.id, type)
            val movieRepository = viewModel.movieRepository as MovieRepositoryImpl
            val moviesOfType = CombinedFlow(
                (movieRepository.movieTypeDao as MovieTypeDaoImpl).observeByType("MOVIE", provider.id),
                movieRepository.preferences.movieSettings,
                MovieTypeTransform(3, 0, null)
            )
            val libraryRepository = viewModel.libraryRepository
            val details = MovieDetailsFlow(
                arrayOf<Flow<*>>(
                    progress,
                    watchlist,
                    moviesOfType,
                    libraryRepository.observeHidden(provider.id, type),
                    libraryRepository.observePinned(provider.id, type)
                ),
                9
            )
            // The settings flow passes through distinctUntilChanged, so equal consecutive settings
            // do not rerun FilterTransform. The query, sort, genre and year flows feed it
            // directly, and nothing is emitted until all five have a value.
            val filters = combine(
                SettingsMappedFlow(viewModel.settingsRepository, 9).distinctUntilChanged(),
                viewModel.searchQuery,
                viewModel.sortOrder,
                viewModel.genreFilter,
                viewModel.yearFilter,
                FilterTransform(0, null)
            )
            emitAll(combine(details, filters, ProviderMovieTransform(provider, null, 4)))
        }
        else -> {
            // Every variant outside 0 to 5 lands here and expects a MovieListRequest. A value of
            // any other type throws ClassCastException.
            val request = value as MovieListRequest
            emitAll(SuspendingFlow(MovieListLoader(viewModel, request, null)))
        }
    }
}
