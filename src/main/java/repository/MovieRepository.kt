package repository

/** The movie library (DI binding 31). */
interface MovieRepository {
    /**
     * Fetches the details of up to [batchSize] movies of [providerId] after row [afterId] (by id),
     * for at most [maxDurationMillis]; tells how far it got.
     */
    suspend fun hydrateMovieDetails(providerId: Long, afterId: Long, batchSize: Int, maxDurationMillis: Long): HydrationProgress
}

/** How far a detail batch got: movies tried, movies still after the last one, its row id. */
data class HydrationProgress(
    val attempted: Int,
    val remaining: Int,
    val hasMoreWork: Boolean,
    val lastMovieId: Long,
)
