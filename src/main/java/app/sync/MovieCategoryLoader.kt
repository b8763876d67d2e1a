/*
 * Streams one category's movies to a collector, each result paired with the current settings. The
 * category is synced before the Room flow over the movies table is built, so that sync has
 * finished before the first read. From then on, combine emits a new value whenever either the
 * query result or the settings emit.
 */
package app.sync

import app.data.dao.MovieDataSource
import app.data.dao.MovieRangeQuery
import app.data.flow.RoomTransactor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class MovieCategoryLoader(
    private val repository: HydrationRepository,
    private val providerId: Long,
    private val categoryId: Long,
    private val pageSize: Int,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        repository.syncCategory(providerId, categoryId, true, 0)
        val movieDataSource = repository.database as MovieDataSource
        val tables = arrayOf("movies")
        val createFlow = RoomTransactor.createFlow(movieDataSource.database, tables,
            MovieRangeQuery(pageSize, 3, providerId, categoryId))
        val settingsFlow = repository.settingsStore.settings
        val mapper = PairMappedFunction(3, 3, null)
        // Room results are combined with the current settings before they reach the collector
        combine(createFlow, settingsFlow, mapper).collect(ForwardingCollector(flowCollector, 12))
    }
}
