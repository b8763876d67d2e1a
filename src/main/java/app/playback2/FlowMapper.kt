/*
 * Turns each value from an upstream flow into a derived value and forwards it to downstream within
 * the same emit call. kind picks the transform and must match the value's runtime type, or the
 * cast throws ClassCastException.
 */
package app.playback2

import app.series.ChannelListUiState
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.FlowCollector

internal class FlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> downstream.emit((value as List<Favorite>).sortedWith(SortComparator<Favorite>(5)).map { it.contentId })
            1 -> downstream.emit((value as List<Favorite>).sortedWith(SortComparator<Favorite>(8)).map { it.contentId })
            // distinctBy runs after sorting, so among items with the same key, the one that sorts
            // first is kept.
            2 -> downstream.emit(
                (value as List<Any?>).asSequence()
                    .filter(SequenceLambdas.filterStep)
                    .sortedWith(SortComparator<Any?>(10))
                    .distinctBy(SequenceLambdas.distinctKey)
                    .map(SequenceLambdas.mapStep)
                    .toList()
            )
            3 -> downstream.emit((value as Channel?)?.id)
            // An id of 0 or below becomes null, e.g. 0L emits null and 7L emits 7.
            4 -> downstream.emit((value as Channel?)?.id?.takeIf { it > 0L })
            5 -> downstream.emit((value as ChannelListUiState).searchQuery)
            6 -> downstream.emit((value as String).trim())
            7 -> downstream.emit((value as Provider?)?.id)
            else -> downstream.emit((value as List<*>).isNotEmpty())
        }
    }
}
