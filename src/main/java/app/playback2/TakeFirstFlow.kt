package app.playback2

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Collector with two modes: mode 0 filters an incoming list and emits at most
 * [count] results to [upstream]; any other mode sends each value, indexed by
 * [count], to the [upstream] channel and then yields.
 */
class TakeFirstFlow(
    private val upstream: Any?,
    private val count: Int,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Mode 0 expects a List. Fewer than count survivors emit a shorter list, and an
                // empty input emits an empty list.
                val candidates = (value as List<*>).asSequence()
                    .filter(SequenceLambdas.isCandidate)
                val kept = W7.h_2(2, candidates, PlayerLambda(11))
                    .filterNot(SequenceLambdas.isExcluded)
                val items = h8.l.P(kept, SequenceLambdas.selector)
                    .take(count)
                    .toList()
                (upstream as FlowCollector<Any?>).emit(items)
            }

            else -> {
                (upstream as SendChannel<Any?>).send(IndexedValue(count, value))
                // Lets the receiving side run before the next value is sent.
                yield()
            }
        }
    }
}
