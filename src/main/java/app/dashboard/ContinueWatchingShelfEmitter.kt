/*
 * Collector block that emits one default shelf: no items, not degraded.
 */
package app.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal val ContinueWatchingShelfEmitter: suspend FlowCollector<ContinueWatchingShelf>.() -> Unit = {
    emit(ContinueWatchingShelf())
}
