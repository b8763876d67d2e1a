package app.sync

import kotlinx.coroutines.flow.FlowCollector

/** Hands each value to [collector] as it comes ([kind] 0, the only one built). */
@Suppress("UNUSED_PARAMETER")
class Transactor(private val collector: FlowCollector<Any?>, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
