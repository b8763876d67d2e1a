/*
 * Dispatches a one-argument navigation callback on kind. Several kinds forward a route string
 * unchanged to AppContent.navigateToRoute, others build detail or player routes from a Movie,
 * Series, Provider, group id or PlaybackHistory, and kind 17 navigates with RouteNavOptions. Any
 * kind not listed treats its argument as a D3.G_2 and sets fields on it instead of navigating.
 * Return routes go through Uri.encode so they stay a single query value.
 */
package app.nav.graph

import android.net.Uri
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Series
import content.AppContent
import options.RouteNavOptions
import playback.HistoryRoutes

class NavigationActions(
    val navController: D3.C_2,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 3 return to the series and movies lists, while kinds 13 and 14 build the
            // same detail routes but return to home; movie 12 under kind 3 gives
            // movie_detail/12?returnRoute=movies.
            0 -> {
                val seriesId = p1 as Long?
                AppContent.navigateTo(navController, "series_detail/$seriesId?returnRoute=${Uri.encode("series")}")
            }
            1 -> AppContent.navigateToRoute(navController, p1 as String)
            2 -> AppContent.navigateToRoute(navController, p1 as String)
            3 -> {
                val movie = p1 as Movie
                AppContent.navigateTo(navController, "movie_detail/${movie.id}?returnRoute=${Uri.encode("movies")}")
            }
            4 -> {
                // Kind 4 takes the player route derived from the history entry and gives it movies
                // as its return route.
                val history = p1 as PlaybackHistory
                val route = PlayerRoute.withReturnRoute(HistoryRoutes.toPlayerRoute(history), "movies")
                AppContent.navigateToPlayer(navController, route)
            }
            5 -> AppContent.navigateToRoute(navController, p1 as String)
            6 -> AppContent.navigateToRoute(navController, p1 as String)
            7 -> AppContent.navigateToRoute(navController, p1 as String)
            8 -> {
                // The route carries providerId and importUri, the same argument names that
                // ComposableRoute kind 0 reads from its bundle.
                val provider = p1 as Provider
                AppContent.navigateTo(
                    navController,
                    "provider_setup?providerId=${provider.id}&importUri=${Uri.encode("")}",
                )
            }
            9 -> {
                val groupId = p1 as Long?
                AppContent.navigateTo(navController, "parental_control_groups/$groupId")
            }
            10 -> AppContent.navigateToRoute(navController, p1 as String)
            11 -> AppContent.navigateToRoute(navController, p1 as String)
            12 -> AppContent.navigateToRoute(navController, p1 as String)
            13 -> {
                val movie = p1 as Movie
                AppContent.navigateTo(navController, "movie_detail/${movie.id}?returnRoute=${Uri.encode("home")}")
            }
            14 -> {
                val series = p1 as Series
                AppContent.navigateTo(navController, "series_detail/${series.id}?returnRoute=${Uri.encode("home")}")
            }
            15 -> {
                val history = p1 as PlaybackHistory
                // Series open their detail page; everything else goes straight to the player.
                val destination: Any = when (history.contentType.ordinal) {
                    0 -> PlayerRoutes.forPlayback(
                        streamUrl = history.streamUrl,
                        title = history.title,
                        contentId = history.contentId,
                        providerId = history.providerId,
                        contentType = history.contentType.name,
                        returnRoute = "home",
                    )
                    1 -> PlayerRoutes.forPlayback(
                        streamUrl = history.streamUrl,
                        title = history.title,
                        contentId = history.contentId,
                        providerId = history.providerId,
                        contentType = history.contentType.name,
                        returnRoute = "home",
                    )
                    2 -> "series_detail/${history.contentId}?returnRoute=${Uri.encode("home")}"
                    3 -> PlayerRoutes.forPlayback(
                        streamUrl = history.streamUrl,
                        title = history.title,
                        contentId = history.contentId,
                        providerId = history.providerId,
                        contentType = history.contentType.name,
                        returnRoute = "home",
                        seriesId = history.seriesId,
                        seasonNumber = history.seasonNumber,
                        episodeNumber = history.episodeNumber,
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                // A PlayerRoute goes to the player; any other destination is cast to String and
                // navigated with NavigateOptions(2).
                if (destination is PlayerRoute) {
                    AppContent.navigateToPlayer(navController, destination)
                } else {
                    AppContent.navigateWithOptions(navController, destination as String, NavigateOptions(2))
                }
            }
            16 -> AppContent.navigateToRoute(navController, p1 as String)
            17 -> {
                val route = p1 as String
                // Kind 17 builds its options from the route itself before navigating to that
                // route.
                val options = RouteNavOptions(route, 3)
                AppContent.navigateWithOptions(navController, route, options)
            }
            else -> {
                val builder = p1 as D3.G_2
                builder.d = navController.b.i().r.m
                builder.f = false
                builder.f = false
                builder.g = true
                builder.b = true
                builder.c = true
            }
        }
        return Unit
    }
}
