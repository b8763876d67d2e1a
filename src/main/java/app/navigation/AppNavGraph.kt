package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.draw.showWelcomeRoute
import app.nav.graph.NavActionLambda

/** The route provider setup opens on when no provider exists yet (no provider id, no import). */
const val PROVIDER_SETUP_NEW_ROUTE = "provider_setup?providerId=-1&importUri="

/**
 * The app's routes. [startRoute] is the landing route the user chose (AppLandingDestination: home
 * by default); the welcome screen goes there once the app is ready, or to provider setup when no
 * provider exists, and leaves the back stack either way (NavActionLambda 3 and 5). Each other
 * route joins with its screen; until the landing and setup screens are in the graph, the welcome
 * screen stays where it is (navigateIfPresent).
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
}
