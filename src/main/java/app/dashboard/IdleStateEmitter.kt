/*
 * Collector block that emits SyncState.Idle once, as the only sync state.
 */
package app.dashboard

import com.evvonia.domain.model.SyncState
import kotlinx.coroutines.flow.FlowCollector

internal val IdleStateEmitter: suspend FlowCollector<SyncState>.() -> Unit = {
    emit(SyncState.Idle)
}
