/*
 * Streams one channel's program rows over a time window shifted back by a minute offset, and hands
 * them to a collector that also gets the source and the shift.
 */
package app.sync

import app.data.dao.ContentDao
import app.data.dao.ProgramWindowQuery
import app.library.flow.WindowCollector
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramWindowFetch(
    private val source: EpgRepository,
    private val channelId: Long,
    private val channelKey: String,
    private val windowStart: Long,
    private val windowEnd: Long,
) {
    /**
     * An offset of 60 gives 3600000 ms and moves both window ends one hour earlier. An offset that
     * is not an Int throws.
     */
    suspend fun invoke(scope: FlowCollector<Any?>, offset: Any) {
        // Offset is given in minutes; the query window is shifted back by it
        val offsetMillis = (offset as Int).toLong() * 60_000L
        (source.database as ContentDao).database.createFlow(
            arrayOf("programs"),
            ProgramWindowQuery(
                channelId, channelKey,
                windowStart - offsetMillis,
                windowEnd   - offsetMillis,
            ),
        ).collect(WindowCollector(scope, source, offsetMillis))
    }
}
