/*
 * Streams search results over programs and channels for one provider. It shifts the time window by
 * an offset in minutes and routes every row set through SearchResultCollector.
 */
package app.sync

import app.data.dao.ContentDaoImpl
import app.data.dao.SearchQuery
import app.data.observe.QueryFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SearchChannelsAndPrograms(
    val repository: EpgRepository,
    val providerId: Long,
    val query: String,
    val time: Long,
    val segWidth: Long,
    val categoryId: Long?,
    val tag: String
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, offset: Any?) {
        // The offset is a minute count truncated to Int, so 3 gives 180000 ms and 2.7 gives
        // 120000; both time and segWidth are moved back by that amount.
        val offsetMillis = ((offset as Number).toInt().toLong()) * 60000L
        val dao = repository.database as ContentDaoImpl
        // The query text is wrapped in % on both sides, the SQL LIKE wildcard form that matches it
        // anywhere in the searched text.
        val rows = QueryFlows.create(
            dao.db,
            arrayOf("programs", "channels"),
            SearchQuery(
                providerId,
                time - offsetMillis,
                segWidth - offsetMillis,
                "%${query}%",
                categoryId
            )
        )
        // Every emitted row set is handed to the downstream collector through SearchResultCollector
        collector.emitAll(object : Flow<Any?> {
            override suspend fun collect(downstream: FlowCollector<Any?>) {
                rows.collect(
                    SearchResultCollector(
                        downstream,
                        tag,
                        repository,
                        offsetMillis
                    )
                )
            }
        })
    }
}
