/*
 * Collector block that emits a single null value, then returns without more.
 */
package app.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal val NullValueEmitter: suspend FlowCollector<Any?>.() -> Unit = {
    emit(null)
}
