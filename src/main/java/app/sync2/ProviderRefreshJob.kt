/*
 * Runs the Xtream mapper's refresh with the given collector and returns its result unchanged.
 */
package app.sync2

import com.evvonia.data.remote.xtream.XtreamMapper

class ProviderRefreshJob(
    private val xtreamSource: XtreamMapper
) {

    suspend operator fun invoke(collector: h8.j_2<Any?>): Any? {
    return xtreamSource.refresh(collector)
    }
}
