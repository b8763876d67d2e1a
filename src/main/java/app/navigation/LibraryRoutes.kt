/*
 * Registers the movie, cast, series, saved and search destinations and turns each screen's
 * callbacks into navigation. List screens open detail pages through navigateIfPresent, with
 * launchSingleTop and their own route as returnRoute, so a destination not in the graph is
 * skipped. Detail pages build a plain route of their own, without a query, and pass it as the
 * origin when they open a cast list or another page through DetailNavigateAction. Play actions go
 * through PlaybackLaunchAction with the entry's returnRoute. The Saved screen sends its items to
 * the channel launcher, to detail pages or to the player, with "favorites" as the place to come
 * back to.
 */
package app.navigation

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.browse.CastDetailViewModel
import app.browse.CastMoviesScreen
import app.browse.CatalogScreen
import app.browse.ChannelSelection
import app.browse.MovieDetailViewModel
import app.browse.MoviesViewModel
import app.browse.downloadMovieAction
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.nav.graph.DetailNavigateAction
import app.nav.graph.MovieRoutes
import app.nav.graph.NavActionLambda
import app.nav.graph.PlaybackLaunchAction
import app.series.EpisodeDetailViewModel
import app.series.EpisodeRenderer
import app.series.SeriesViewModel
import com.evvonia.domain.model.ExternalRatings

/**
 * The library routes: "movies", "movie_detail/{movieId}?returnRoute={returnRoute}",
 * "cast_movies/{castName}?providerId={providerId}&returnRoute={returnRoute}", "series" and
 * "series_detail/{seriesId}?returnRoute={returnRoute}". A detail page opened
 * from another detail page takes its place (DetailNavigateAction), so Back returns to where the
 * user came from.
 */
@Suppress("UNCHECKED_CAST")
fun NavGraphBuilder.libraryRoutes(navController: NavHostController) {
    // The movie library; its clicks open movie_detail with "movies" as the return route.
    composable("movies") { MoviesRoute(navController) }
    // movieId is a required Long. returnRoute is an optional query argument set up by
    // NavActionLambda(7) and read with getString.
    composable(
        "movie_detail/{movieId}?returnRoute={returnRoute}",
        arguments = listOf(
            navArgument("movieId") { type = NavType.LongType },
            navArgument("returnRoute", NavActionLambda(7) as NavArgumentBuilder.() -> Unit),
        ),
    ) { entry ->
        val viewModel: MovieDetailViewModel = hiltViewModel()
        // Collected as state so the page recomposes on each change; until state.movie is set, only
        // the placeholder shows.
        val state by viewModel.state.collectAsState()
        val context = LocalContext.current
        val movie = state.movie
        // This page's own route without its query, given as the origin to the cast list and to the
        // next movie page.
        val route = "movie_detail/${viewModel.movieId}"
        if (movie == null) {
            DetailPlaceholder(state.error)
        } else {
            // The cast members are copied into the movie as well as passed as cast. The resume
            // position is 0 unless canResume is true. With no external ratings, an unavailable
            // value is passed and showRatings is false.
            ChannelSelection.movieOverview(
                movie = movie.copy(castAndCrew = state.castMembers),
                isCompact = false,
                resumePositionMs = if (state.canResume) state.resumePositionMs else 0L,
                externalRatings = state.externalRatings ?: ExternalRatings.unavailable(),
                showRatings = state.externalRatings != null,
                cast = state.castMembers,
                genres = app.browse.MovieRecommender.tokenizeNames(movie.genre),
                // The first commit's PlaybackLaunchAction (kind 0) hands the player the movie.
                onPlay = { PlaybackLaunchAction(navController, viewModel.movieId, entry.arguments?.getString("returnRoute"), 0).invoke(movie) },
                onViewCastMember = { name ->
                    navController.navigate(MovieRoutes.castOrigin(name, movie.providerId, route), DetailNavigateAction(entry, 2) as NavOptionsBuilder.() -> Unit)
                },
                onToggleFavorite = { viewModel.toggleFavorite(movie) },
                onBack = { navController.popBackStack() },
                onViewGenre = {},
                onOpenMovie = { other ->
                    navController.navigate(MovieRoutes.movieDetail(route, other.id), DetailNavigateAction(entry, 1) as NavOptionsBuilder.() -> Unit)
                },
                onMore = { viewModel.viewModelScope.launch { downloadMovieAction(viewModel, movie, context) } },
                viewModel = viewModel,
            )
        }
    }
    // castName is a required string; providerId and returnRoute are optional query arguments set
    // up by NavActionLambda.
    composable(
        "cast_movies/{castName}?providerId={providerId}&returnRoute={returnRoute}",
        arguments = listOf(
            navArgument("castName") { type = NavType.StringType },
            navArgument("providerId", NavActionLambda(0) as NavArgumentBuilder.() -> Unit),
            navArgument("returnRoute", NavActionLambda(7) as NavArgumentBuilder.() -> Unit),
        ),
    ) { entry ->
        val viewModel: CastDetailViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        // A movie opened here gets a return route rebuilt from this entry: the encoded cast name,
        // plus providerId only when that argument is present, and without this entry's
        // returnRoute. For example, cast name Ann Lee with provider 5 gives
        // cast_movies/Ann%20Lee?providerId=5.
        CastMoviesScreen(
            state = state,
            onMovieClick = { movie ->
                val castRoute = "cast_movies/${Uri.encode(entry.arguments?.getString("castName").orEmpty())}" +
                    (entry.arguments?.get("providerId")?.let { "?providerId=${Uri.encode(it.toString())}" } ?: "")
                navController.navigate(MovieRoutes.movieDetail(castRoute, movie.id), DetailNavigateAction(entry, 2) as NavOptionsBuilder.() -> Unit)
            },
            onBack = { navController.popBackStack() },
        )
    }
    // Adds series and series_detail; favorites and search follow.
    seriesRoutes(navController)
    composable("favorites") { SavedRoute(navController) }
    composable("search") { SearchRoute(navController) }
}

/**
 * The Saved screen (home.HomeViewModel, Hilt case 4): a favourite channel plays as home's favourites
 * shelf plays it, a movie or a series opens its page, a title of continue watching plays again.
 */
@Composable
private fun SavedRoute(navController: NavHostController) {
    // onScopeChange edits the ViewModel's uiState directly through update. A channel goes to
    // ChannelHomeLaunchAction with its own category. A movie page, a series page and a history
    // entry in the player all get "favorites" as their return route. navigateIfPresent's result is
    // ignored, so a page not in the graph leaves the user on this screen.
    val viewModel: home.HomeViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    home.SavedScreen(
        state = state,
        onScopeChange = { scope -> viewModel.uiState.update { it.copy(providerScope = scope) } },
        onOpen = { item ->
            when (item) {
                is com.evvonia.domain.model.Channel -> app.nav.graph.ChannelHomeLaunchAction(navController, 1).invoke(item, item.categoryId)
                is com.evvonia.domain.model.Movie -> navigateIfPresent(navController, MovieRoutes.movieDetail("favorites", item.id)) { launchSingleTop = true }
                is com.evvonia.domain.model.Series -> navigateIfPresent(navController, "series_detail/${item.id}?returnRoute=${Uri.encode("favorites")}") { launchSingleTop = true }
                is com.evvonia.domain.model.PlaybackHistory -> content.AppContent.navigateToPlayer(navController, playback.HistoryRoutes.toPlayerRoute(item).copy(returnRoute = "favorites"))
            }
        },
        onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
        onBack = { navController.popBackStack() },
    )
}

/** A detail page while it loads, or its error. */
@Composable
internal fun DetailPlaceholder(error: String?) {
    // The title is the load-error string when error is set, else the loading string; the body is
    // the error text, or empty.
    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier.fillMaxSize().background(app.theme.BackgroundColor),
    ) {
        app.browse.Message(
            androidx.compose.ui.res.stringResource(if (error != null) com.evvonia.R.string.load_error_title else com.evvonia.R.string.detail_loading),
            error.orEmpty(),
        )
    }
}

/** The series library and a series' page. */
@Suppress("UNCHECKED_CAST")
private fun NavGraphBuilder.seriesRoutes(navController: NavHostController) {
    // series_detail mirrors movie_detail: a required Long seriesId and an optional returnRoute.
    composable("series") { SeriesRoute(navController) }
    composable(
        "series_detail/{seriesId}?returnRoute={returnRoute}",
        arguments = listOf(
            navArgument("seriesId") { type = NavType.LongType },
            navArgument("returnRoute", NavActionLambda(7) as NavArgumentBuilder.() -> Unit),
        ),
    ) { entry ->
        val viewModel: EpisodeDetailViewModel = hiltViewModel()
        // The page's own route without its query, used as the origin for a cast list opened from
        // it.
        val route = "series_detail/${viewModel.seriesId}"
        // The arguments in order: play an episode with the entry's returnRoute, go back, the
        // ViewModel, and the trailing lambda that opens a cast member's movies.
        EpisodeRenderer.renderEpisodeDetail(
            // The first commit's PlaybackLaunchAction (kind 1) hands the player the episode.
            { episode -> PlaybackLaunchAction(navController, viewModel.seriesId, entry.arguments?.getString("returnRoute"), 1).invoke(episode) },
            { navController.popBackStack() },
            viewModel,
        ) { name ->
            val providerId = viewModel.state.value.series?.providerId
            // The provider id is read from the state at click time, and is null until the series
            // has loaded.
            navController.navigate(MovieRoutes.castOrigin(name, providerId, route), DetailNavigateAction(entry, 0) as NavOptionsBuilder.() -> Unit)
        }
    }
}

/**
 * The series library. It works like MoviesRoute, but rail focus is ignored and clicks open
 * series_detail with "series" as the return route.
 */
@Composable
private fun SeriesRoute(navController: NavHostController) {
    val viewModel: SeriesViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    val query by viewModel.searchText.collectAsState()
    // Both requesters are remembered, so the same instances last across recompositions.
    val searchFocus = remember { FocusRequester() }
    val itemFocus = remember { FocusRequester() }
    // A click first marks the series as selected in the ViewModel, then navigates; selectedId
    // follows that selection.
    EpisodeRenderer.render(
        state = state,
        filterType = state.filterType,
        onFilterChange = viewModel::setSelectedLibraryFilterType,
        sortBy = state.sortBy,
        onSortChange = viewModel::setSelectedLibrarySortBy,
        query = query,
        onQueryChange = viewModel::setSearchQuery,
        onSectionSelected = viewModel::selectSection,
        onCategorySelected = viewModel::selectCategory,
        onSeriesClick = { series ->
            viewModel.selectSeries(series)
            navigateIfPresent(navController, "series_detail/${series.id}?returnRoute=${Uri.encode("series")}") { launchSingleTop = true }
        },
        onSeriesPick = viewModel::toggleSelected,
        onRailFocused = {},
        onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
        onLoadMore = viewModel::loadMoreSelectedCategory,
        onBack = { navController.popBackStack() },
        onRefresh = viewModel::refresh,
        onDismiss = viewModel::dismiss,
        onFavoriteSelected = viewModel::favoriteSelected,
        focusRequester = searchFocus,
        selectedId = state.selectedSeries?.id,
        itemFocusRequester = itemFocus,
    )
}

/**
 * The movie library: filter, sort, search and section changes go to MoviesViewModel, and rail
 * focus is recorded with setRailIndex.
 */
@Composable
private fun MoviesRoute(navController: NavHostController) {
    val viewModel: MoviesViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    val searchFocus = remember { FocusRequester() }
    val itemFocus = remember { FocusRequester() }
    // As with series, a click selects the movie before navigating. onNavigate opens any route the
    // screen asks for with launchSingleTop, and is skipped when the graph has no such route.
    CatalogScreen.render(
        state = state,
        filterType = state.filterType,
        onFilterChange = viewModel::applyFilterType,
        sortBy = state.sortBy,
        onSortChange = viewModel::applySortBy,
        query = query,
        onQueryChange = viewModel::setSearchQuery,
        onSectionSelected = viewModel::selectSection,
        onCategorySelected = viewModel::setSelectedCategory,
        onMovieClick = { movie ->
            viewModel.selectMovie(movie)
            navigateIfPresent(navController, "movie_detail/${movie.id}?returnRoute=${Uri.encode("movies")}") { launchSingleTop = true }
        },
        onMoviePick = viewModel::toggleSelected,
        onRailFocused = viewModel::setRailIndex,
        onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
        onLoadMore = viewModel::loadMoreSelectedCategory,
        onBack = { navController.popBackStack() },
        onRefresh = viewModel::refresh,
        onDismiss = viewModel::dismiss,
        onFavoriteSelected = viewModel::favoriteSelected,
        focusRequester = searchFocus,
        selectedId = state.selectedMovie?.id,
        itemFocusRequester = itemFocus,
    )
}

/**
 * Hands [request] to the player: stored on the entry being left as "player_request", then the
 * "player" route (the first commit's AppHelpers.publishPlayerRequest).
 */
fun publishPlayerRequest(navController: NavHostController, request: PlayerRequest) =
    app.support.AppHelpers.publishPlayerRequest(navController, request)
