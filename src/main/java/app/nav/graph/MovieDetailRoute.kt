/*
 * Navigation target for one movie's detail screen, with an optional route to return to afterwards.
 */
package app.nav.graph

data class MovieDetailRoute(
    val returnRoute: String?,
    val movieId: Long,
) : RetentionContinuation() {
    override fun hashCode(): Int = movieId.hashCode() * 31 + (returnRoute?.hashCode() ?: 0)

    override fun toString(): String = "MovieDetail(movieId=$movieId, returnRoute=$returnRoute)"
}
