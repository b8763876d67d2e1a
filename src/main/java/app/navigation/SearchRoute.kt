package app.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.nav.graph.MovieRoutes
import app.search.SearchScreen
import app.search.SearchViewModel
import com.evvonia.app.SingletonComponentImpl
import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Series
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Route "search" (home's Search action). The first commit gives SearchViewModel no Hilt key, so it
 * is built here from the singleton component's repositories, the bindings SwitchingProvider2 hands
 * the other ViewModels. Opening a match keeps the query in the search history; a channel plays as
 * home's favourites shelf plays it, a movie or a series opens its page, a programme the guide.
 */
@Composable
internal fun SearchRoute(navController: NavHostController) {
    val context = LocalContext.current
    val viewModel: SearchViewModel = viewModel {
        val component = (context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as SingletonComponentImpl
        SearchViewModel(
            component.databaseAccessProvider.get() as repository.ProviderRepository,
            component.ioDispatcherProvider.get() as repository.ChannelRepository,
            component.liveStreamProvider.get() as repository.EpgRepository,
            component.categoryProvider.get() as repository.MovieRepository,
            component.playbackProvider.get() as repository.SeriesRepository,
            DatabaseModule.provideSearchHistoryDao(component.databaseProvider.get() as EvvoNiaDatabase),
        )
    }
    val query by viewModel.query.collectAsState()
    val state by viewModel.uiState.collectAsState()
    SearchScreen(
        query = query,
        state = state,
        onQueryChange = { viewModel.query.value = it },
        onSubmit = viewModel::saveQuery,
        onOpen = { item ->
            viewModel.saveQuery()
            when (item) {
                is Channel -> app.nav.graph.ChannelHomeLaunchAction(navController, 1).invoke(item, item.categoryId)
                is Movie -> navigateIfPresent(navController, MovieRoutes.movieDetail("search", item.id)) { launchSingleTop = true }
                is Series -> navigateIfPresent(navController, "series_detail/${item.id}?returnRoute=${Uri.encode("search")}") { launchSingleTop = true }
                is Program -> navigateIfPresent(navController, "epg") { launchSingleTop = true }
            }
        },
        onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
        onBack = { navController.popBackStack() },
    )
}
