package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/** The route the app opens on: the welcome screen, which then moves on and pops itself. */
const val START_ROUTE = "welcome"

/** The app's navigation host; [builder] is appNavGraph. */
@Composable
fun AppNavHost(navController: NavHostController, builder: NavGraphBuilder.() -> Unit) {
    NavHost(navController = navController, startDestination = START_ROUTE, builder = builder)
}
