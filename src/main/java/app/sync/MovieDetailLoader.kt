/*
 * Emits lists for one movie built from movies in its category and from the repository's movies
 * flow, combined through MovieDeduplicator.
 */
package app.sync

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class MovieDetailLoader(
    private val repository: HydrationRepository,
    private val movieId: Long,
    private val providerId: Long,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        val movie = repository.getMovie(movieId)
        // An unknown movie id yields a single empty list, and the flow then completes.
        if (movie == null) {
            flowCollector.emit(emptyList<Any?>())
        } else {
            val categoryId = movie.categoryId
            // Movies of the same category, or nothing when the movie has no category
            val categoryFlow = if (categoryId != null) {
                // maxOf gives a page size of 60 here and a limit of 40 for moviesFlow below.
                flow(MovieCategoryLoader(repository, providerId, categoryId.toLong(), maxOf(60, 48)))
            } else {
                flowOf(emptyList<Any?>())
            }
            val moviesFlow = repository.moviesFlow(maxOf(40, 32), providerId)
            val result = MovieDeduplicator(repository, movie, movieId, null)
            // emitAll keeps forwarding combined values until both source flows complete, so this
            // call does not return after the first value.
            flowCollector.emitAll(combine(categoryFlow, moviesFlow, result))
        }
    }
}
