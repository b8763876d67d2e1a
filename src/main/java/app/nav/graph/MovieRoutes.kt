package app.nav.graph

import android.net.Uri

/** The routes of a cast member's page and of a movie's detail page (R4.MovieRoutes in the first commit). */
object MovieRoutes {
    /** The page of [castName]'s movies in the catalogue of [providerId] (-1: the active provider), coming from [returnRoute]. */
    fun castOrigin(castName: String, providerId: Long?, returnRoute: String): String =
        "cast_movies/${Uri.encode(castName)}?providerId=${providerId ?: -1L}&returnRoute=${Uri.encode(returnRoute)}"

    /** The detail page of [movieId], coming from [origin]. */
    fun movieDetail(origin: String?, movieId: Long): String =
        "movie_detail/$movieId?returnRoute=${Uri.encode(origin.orEmpty())}"
}
