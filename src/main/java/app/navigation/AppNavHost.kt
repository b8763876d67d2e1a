package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import android.util.Log
import androidx.navigation.compose.NavHost

/** The route the app opens on: the welcome screen, which then moves on and pops itself. */
const val START_ROUTE = "welcome"

/** The app's navigation host; [builder] is appNavGraph. */
@Composable
fun AppNavHost(navController: NavHostController, builder: NavGraphBuilder.() -> Unit) {
    NavHost(navController = navController, startDestination = START_ROUTE, builder = builder)
}

/**
 * Navigates to [route] when the graph has a screen for it and returns true; returns false and
 * stays when it has none yet (the screens join the graph issue by issue).
 */
fun navigateIfPresent(navController: NavHostController, route: String, options: NavOptionsBuilder.() -> Unit): Boolean =
    try {
        navController.navigate(route, options)
        true
    } catch (e: IllegalArgumentException) {
        Log.i("AppNavHost", "No screen for route $route yet")
        false
    }
