package app.navigation

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.channel.splitScreen
import app.dashboard.HomeScreen
import app.download.ui.DownloadsScreen
import app.plugin.PluginsScreen
import app.draw.showWelcomeRoute
import app.nav.graph.ChannelHomeLaunchAction
import app.nav.graph.NavActionLambda
import com.evvonia.app.ui.screens.player.PlayerScreen
import com.evvonia.domain.model.ContentType
import content.AppContent
import playback.HistoryRoutes
import app.sync4.ProviderSetupScreen
import app.sync5.SettingsRoute
import com.evvonia.app.ui.screens.settings.parental.ParentalControlGroupsScreen
import androidx.navigation.NavType
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import app.livetv.HomeContent
import app.livetv.LiveTvViewModel
import app.livetv.SelectCategoryById
import app.livetv.rememberChannelLauncher
import app.nav.graph.ChannelNavigation
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/** The route provider setup opens on when no provider exists yet (no provider id, no import). */
const val PROVIDER_SETUP_NEW_ROUTE = "provider_setup?providerId=-1&importUri="

/**
 * The app's routes. [startRoute] is the landing route the user chose (AppLandingDestination: home
 * by default); the welcome screen goes there once the app is ready, or to provider setup when no
 * provider exists, and leaves the back stack either way (NavActionLambda 3 and 5). Provider setup
 * goes to the landing route once it is done and leaves the back stack (NavActionLambda 10). Each
 * other route joins with its screen; until then the tiles and links that lead to it stay where
 * they are (navigateIfPresent).
 */
fun NavGraphBuilder.appNavGraph(navController: NavHostController, startRoute: String) {
    composable(START_ROUTE) {
        showWelcomeRoute(
            onNavigateToHome = {
                @Suppress("UNCHECKED_CAST")
                navigateIfPresent(navController, startRoute, NavActionLambda(3) as NavOptionsBuilder.() -> Unit)
            },
            onNavigateToSetup = {
                @Suppress("UNCHECKED_CAST")
                navigateIfPresent(navController, PROVIDER_SETUP_NEW_ROUTE, NavActionLambda(5) as NavOptionsBuilder.() -> Unit)
            },
        )
    }
    composable("home") {
        HomeScreen(
            onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
            onAddProvider = { navigateIfPresent(navController, PROVIDER_SETUP_NEW_ROUTE) { launchSingleTop = true } },
            // The shelves' channels play at once (ChannelHomeLaunchAction: recent -998, favourites -999);
            // films and series open their detail pages; a stored playback plays again, a series
            // opening its page.
            onRecentChannelClick = { channel, categoryId -> ChannelHomeLaunchAction(navController, 0).invoke(channel, categoryId) },
            onFavoriteChannelClick = { channel, categoryId -> ChannelHomeLaunchAction(navController, 1).invoke(channel, categoryId) },
            onMovieClick = { movie -> navigateIfPresent(navController, "movie_detail/${movie.id}?returnRoute=${Uri.encode("home")}") { launchSingleTop = true } },
            onSeriesClick = { series -> navigateIfPresent(navController, "series_detail/${series.id}?returnRoute=${Uri.encode("home")}") { launchSingleTop = true } },
            onPlaybackHistoryClick = { history ->
                if (history.contentType == ContentType.SERIES) {
                    navigateIfPresent(navController, "series_detail/${history.contentId}?returnRoute=${Uri.encode("home")}") { launchSingleTop = true }
                } else {
                    AppContent.navigateToPlayer(navController, HistoryRoutes.toPlayerRoute(history).copy(returnRoute = "home"))
                }
            },
        )
    }
    // The player takes the request the screen before it stored under "player_request".
    composable("player") {
        val request = navController.previousBackStackEntry?.savedStateHandle?.get<PlayerRequest>("player_request")
        PlayerScreen(
            request = request,
            onBack = { if (!navController.popBackStack()) navigateIfPresent(navController, request?.returnRoute ?: "home") {} },
            onOpenGuide = { navigateIfPresent(navController, "epg") { launchSingleTop = true } },
        )
    }
    composable(
        "settings?backupUri={backupUri}",
        arguments = listOf(navArgument("backupUri") { type = NavType.StringType; nullable = true; defaultValue = null }),
    ) { entry ->
        SettingsRoute(
            backupUri = entry.arguments?.getString("backupUri")?.takeUnless { it.isBlank() },
            onBack = { navController.popBackStack() },
            onAddProvider = { navigateIfPresent(navController, PROVIDER_SETUP_NEW_ROUTE) { launchSingleTop = true } },
            onEditProvider = { provider ->
                navigateIfPresent(navController, "provider_setup?providerId=${provider.id}&importUri=") { launchSingleTop = true }
            },
            // The route NavigationActions 9 opens (that file waits for the player's routes; README).
            onParentalControlGroups = { providerId -> navigateIfPresent(navController, "parental_control_groups/$providerId") { launchSingleTop = true } },
        )
    }
    // A provider's categories protected or not (PAR-3); the group id is the provider's id.
    composable(
        "parental_control_groups/{groupId}",
        arguments = listOf(navArgument("groupId") { type = NavType.LongType }),
    ) {
        ParentalControlGroupsScreen(onBack = { navController.popBackStack() })
    }
    // Live TV (live_tv, or live_tv?categoryId=<id> to open on that category). OK on a channel opens
    // the player (the PIN first when it is locked), back to Live TV on that category.
    @Suppress("UNCHECKED_CAST")
    composable(
        "live_tv?categoryId={categoryId}",
        arguments = listOf(navArgument("categoryId", NavActionLambda(7) as NavArgumentBuilder.() -> Unit)),
    ) { entry ->
        val categoryId = entry.arguments?.getString("categoryId")?.toLongOrNull()
        val viewModel: LiveTvViewModel = hiltViewModel()
        LaunchedEffect(categoryId) {
            // The route's category is selected, or kept for the category list to settle on.
            (SelectCategoryById(viewModel, categoryId, null) as suspend (CoroutineScope) -> Unit)(this)
        }
        val channelLauncher = rememberChannelLauncher(viewModel, remember(navController) { ChannelNavigation(navController, 1) })
        HomeContent(
            onChannelClick = channelLauncher.onChannelClick,
            onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } },
            profileId = null,
            viewModel = viewModel,
        )
        channelLauncher.PinDialog()
    }
    @Suppress("UNCHECKED_CAST")
    composable(
        "provider_setup?providerId={providerId}&importUri={importUri}",
        arguments = listOf(
            navArgument("providerId", NavActionLambda(0) as NavArgumentBuilder.() -> Unit),
            navArgument("importUri", NavActionLambda(7) as NavArgumentBuilder.() -> Unit),
        ),
    ) { entry ->
        val arguments = entry.arguments
        ProviderSetupScreen(
            onDone = { navigateIfPresent(navController, startRoute, NavActionLambda(10) as NavOptionsBuilder.() -> Unit) },
            onBack = { navController.popBackStack() },
            // -1 marks a missing provider id; a blank importUri counts as absent.
            providerId = arguments?.getLong("providerId")?.takeUnless { it == -1L },
            importUri = arguments?.getString("importUri")?.takeUnless { it.isBlank() },
            modifier = null,
        )
    }
    // Multi-view: the channels Live TV added, each playing in its tile; Back releases them.
    composable("multi_view") {
        splitScreen(onBack = { navController.popBackStack() }, viewModel = hiltViewModel())
    }
    composable("downloads") {
        DownloadsScreen(onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } })
    }
    // The plugins screen: a landing choice, and opened by the "plugins" link (DeepLinks: DbStats).
    composable("plugins") {
        PluginsScreen(onNavigate = { route -> navigateIfPresent(navController, route) { launchSingleTop = true } })
    }
    libraryRoutes(navController)
    guideRoutes(navController)
    recordingsRoutes(navController)
}
