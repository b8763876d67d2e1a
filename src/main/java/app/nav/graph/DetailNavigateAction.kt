/*
 * Configures navigation options that pop the stack back to the current detail destination,
 * inclusively, and launch the next screen single-top. When the entry's destination has no route,
 * kind 0 falls back to the series detail pattern, kind 1 to the movie detail pattern and any other
 * kind to the cast movies pattern. NavActionLambda cases 15, 12 and 17 each set inclusive on that
 * pop.
 */
package app.nav.graph

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.functions.Function1

class DetailNavigateAction(val backStackEntry: NavBackStackEntry, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> { val builder = value as NavOptionsBuilder; builder.popUpTo(backStackEntry.destination.route ?: "series_detail/{seriesId}?returnRoute={returnRoute}", NavActionLambda(15) as PopUpToBuilder.() -> Unit); builder.launchSingleTop = true }
            1 -> { val builder = value as NavOptionsBuilder; builder.popUpTo(backStackEntry.destination.route ?: "movie_detail/{movieId}?returnRoute={returnRoute}", NavActionLambda(12) as PopUpToBuilder.() -> Unit); builder.launchSingleTop = true }
            else -> { val builder = value as NavOptionsBuilder; builder.popUpTo(backStackEntry.destination.route ?: "cast_movies/{castName}?providerId={providerId}&returnRoute={returnRoute}", NavActionLambda(17) as PopUpToBuilder.() -> Unit); builder.launchSingleTop = true }
        }
    return Unit
    }
}
