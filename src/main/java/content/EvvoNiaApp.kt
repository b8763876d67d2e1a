package content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.AppNavHost
import app.navigation.appNavGraph
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.AppLandingDestination

/** The route each landing destination opens (the user's choice in settings; home by default). */
fun landingRoute(destination: AppLandingDestination): String = when (destination) {
    AppLandingDestination.HOME -> "home"
    AppLandingDestination.LIVE_TV -> "live_tv"
    AppLandingDestination.MOVIES -> "movies"
    AppLandingDestination.SERIES -> "series"
    AppLandingDestination.GUIDE -> "epg"
    AppLandingDestination.DOWNLOADS -> "downloads"
    AppLandingDestination.PLUGINS -> "plugins"
    AppLandingDestination.SETTINGS -> "settings"
}

/**
 * The app's content under the theme (what MainContent draws; app/support/AppHelpers.AppRoot is
 * the same root): the navigation host on the welcome route, the landing route from the
 * preferences, and the activity's pending navigation request handled whenever it or the current
 * entry changes.
 */
@Composable
fun EvvoNiaApp(activity: MainActivity) {
    val navController = rememberNavController()
    val currentEntry by navController.currentBackStackEntryAsState()
    val navigationRequest by activity.navigationRequest.collectAsStateWithLifecycle()
    val landingDestination by activity.preferencesRepository.landingDestination
        .collectAsStateWithLifecycle(AppLandingDestination.HOME)
    val startRoute = landingRoute(landingDestination)
    LaunchedEffect(navigationRequest, currentEntry) {
        activity.handleNavigationRequest(navigationRequest, currentEntry, navController)
    }
    AppNavHost(navController = navController, builder = { appNavGraph(navController, startRoute) })
}
