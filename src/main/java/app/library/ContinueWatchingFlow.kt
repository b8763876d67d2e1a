/*
 * Filters each emitted list of history entries into continue-watching items: entries become group
 * keys, dismissed keys are dropped, keys resolve to groups, groups sharing a continue-watching key
 * collapse, and at most limit groups go downstream together.
 */
package app.library

import kotlinx.coroutines.flow.FlowCollector

class ContinueWatchingFlow(
    private val upstream: FlowCollector<ContinueWatchingItems>,
    private val repository: ContinueWatchingRepository,
    private val limit: Int,
    private val filter: HistoryFilter,
    private val showHidden: Boolean
) :
    FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // Deduplicating before take means repeats use no slots, so with limit 2 the groups A, A, B
        // give A, B; the lazy sequence stops calling the repository once limit groups are found.
        val grouped = value
            .asSequence()
            .mapNotNull { repository.continueWatchingGroupKey(it, filter) }
            .filterNot { repository.isDismissed(it) }
            .mapNotNull { repository.groupForHistoryKey(it, showHidden) }
            .distinctBy(repository::continueWatchingKey)
            .take(limit)
            .toList()
        upstream.emit(ContinueWatchingItems(grouped))
    }
}
