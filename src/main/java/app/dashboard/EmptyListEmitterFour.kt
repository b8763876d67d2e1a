/*
 * Collector block that emits one empty list; same body as EmptyListEmitterOne.
 */
package app.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal val EmptyListEmitterFour: suspend FlowCollector<List<Any>>.() -> Unit = {
    emit(emptyList())
}
