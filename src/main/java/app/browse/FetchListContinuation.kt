/*
 * Suspends until the movie repository emits once for the given ids and returns that first list.
 */
package app.browse

import kotlinx.coroutines.flow.first

class FetchListContinuation(val viewModel: MoviesViewModel) : suspend (List<*>) -> Any? {
    override suspend fun invoke(ids: List<*>): Any? = viewModel.movieRepository.observeByIds(ids as List<Long>).first()
}
