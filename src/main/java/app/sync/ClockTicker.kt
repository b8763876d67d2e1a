package app.sync

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ClockTicker {
    // Emits the current time once a minute, forever.
    suspend fun invoke(collector: FlowCollector<Long>) {
        // Emits at once, then every 60,000 ms, until cancelled.
        while (true) {
            collector.emit(System.currentTimeMillis())
            delay(60000L)
        }
    }

}
