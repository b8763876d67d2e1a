package app.sync2

import com.evvonia.data.remote.xtream.XtreamMapper

/**
 * Hands the given collector to [XtreamMapper.fetch].
 */
class XtreamFetchJob(
    private val client: XtreamMapper,
) {

    /**
     * Returns exactly what the client's fetch returns for this collector.
     */
    suspend fun run(scope: h8.j_2): Any? {
        return client.fetch(scope)
    }
}
