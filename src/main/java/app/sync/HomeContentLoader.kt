/*
 * A single suspend two-argument function whose behaviour is chosen by caseIndex; each case casts
 * both arguments and capturedRef to the types it expects. Case 0 merges playback history into a
 * sorted, limited list and returns it, while the other cases emit to a FlowCollector. Those cases
 * log an upstream failure and emit a fallback, assemble the live TV category list, or forward a
 * value or a projected flow. capturedRef and limit are fixed at construction, so one instance
 * always runs the same case, and arguments of the wrong type throw ClassCastException.
 */
package app.sync

import android.support.v4.media.session.m_2
import android.support.v4.media.session.o_2
import app.categories.CategoryOrdering
import app.common.MappedFlow
import app.common.Throwables
import app.data.DatabaseFlows
import app.data.dao.ChannelDao_Impl
import app.data.dao.ChannelQuery
import app.flow.ValueFlow
import app.history.HistoryKeys
import app.library.ContinueWatchingRepository
import app.library.ContinueWatchingUnavailable
import app.library.RecommendationsUnavailable
import app.livetv.LiveTvCategories
import app.livetv.LiveTvComparator
import app.livetv.LiveTvViewModel
import app.playback.ChannelRepository
import app.playback2.ProjectionFunction
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Provider
import java.util.LinkedHashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("UNCHECKED_CAST")
class HomeContentLoader(
    private val caseIndex: Int,
    private val capturedRef: Any?,
    private val limit: Int = 0,
) : suspend (Any?, Any?) -> Any? {

    /**
     * Indices 0 to 7 select a named case, and any other value, negative ones included, falls
     * through to projectChannels.
     */
    override suspend fun invoke(
        collector: Any?,
        thrown: Any?,
    ): Any? {
        return when (caseIndex) {
            0 -> buildCategories(collector as List<PlaybackHistory>, thrown as Map<*, PlaybackHistory>)
            1 -> continueWatchingFailure(collector as FlowCollector<Any?>, thrown as Throwable)
            2 -> customCategoriesFailure(collector as FlowCollector<Any?>, thrown as Throwable)
            3 -> recommendationsFailure(collector as FlowCollector<Any?>, thrown as Throwable)
            4 -> combineCategories(collector as FlowCollector<Any?>, thrown as Array<Any?>)
            5 -> passThrough(collector as FlowCollector<Any?>, thrown)
            6 -> projectProviders(collector as FlowCollector<Any?>, thrown)
            7 -> projectSingle(collector as FlowCollector<Any?>, thrown)
            else -> projectChannels(collector as FlowCollector<Any?>, thrown as List<Provider>)
        }
    }

    /**
     * Each history is keyed with HistoryKeys.keyOf, so a key keeps only the last entry stored for
     * it. Example: list [a(k1), b(k2)] and a map value c(k1) that passes the filter give {k1: c,
     * k2: b}, which is then sorted.
     */
    private suspend fun buildCategories(
        requested: List<PlaybackHistory>,
        requested2: Map<*, PlaybackHistory>,
    ): List<PlaybackHistory> {
        val merged = LinkedHashMap<Any?, PlaybackHistory>()
        for (history in requested) {
            merged[HistoryKeys.keyOf(history)] = history
        }
        // Entries from the map that pass the captured filter replace list entries with the same key
        for (history in requested2.values.asSequence().filter(capturedRef as (PlaybackHistory) -> Boolean)) {
            merged[HistoryKeys.keyOf(history)] = history
        }
        // take(limit) with the default limit of 0 returns an empty list, and a negative limit
        // makes take throw IllegalArgumentException.
        return merged.values
            .sortedWith(SyncComparator(10))
            .take(limit)
    }

    private suspend fun continueWatchingFailure(
        collector: FlowCollector<Any?>,
        upstream: Throwable,
    ) {
        // Errors that Throwables.isCancellation reports are rethrown instead of being logged and
        // replaced by the fallback value.
        if (Throwables.isCancellation(upstream)) {
            throw upstream
        }
        (capturedRef as ContinueWatchingRepository).logger
            .log(Level.WARNING, "Failed to build continue watching list", upstream)
        // Emitting ContinueWatchingUnavailable gives downstream a value in place of the failure.
        collector.emit(ContinueWatchingUnavailable)
    }

    private suspend fun customCategoriesFailure(
        collector: FlowCollector<Any?>,
        upstream: Throwable,
    ) {
        ((capturedRef as o_2).p as Logger).log(Level.WARNING, "Failed to load custom categories", upstream)
        // Every throwable reaches this line with no cancellation check, is logged, and is replaced
        // by an empty list.
        collector.emit(emptyList<Any?>())
    }

    private suspend fun recommendationsFailure(
        collector: FlowCollector<Any?>,
        upstream: Throwable,
    ) {
        if (Throwables.isCancellation(upstream)) {
            throw upstream
        }
        (capturedRef as ChannelRepository).logger
            .log(Level.WARNING, "Failed to load recommendations", upstream)
        collector.emit(RecommendationsUnavailable)
    }

    private suspend fun combineCategories(
        collector: FlowCollector<Any?>,
        collector2: Array<Any?>,
    ) {
        // The array slots follow a fixed order of seven values, and the caller must combine its
        // sources in exactly this order.
        val requested         = collector2[0] as List<Category>
        val customCategories  = collector2[1] as List<Category>
        val primaryId         = collector2[2] as Long?
        val secondaryId       = collector2[3] as Long?
        val requestedList     = collector2[4] as Set<Long>
        val sortMode          = collector2[5] as CategorySortMode
        val pinnedIds         = collector2[6] as Set<Long>

        // The count is read from the view model's current uiState at the time this runs.
        val recent = Category(
            id = -998L,
            name = "Recent",
            contentType = ContentType.LIVE,
            isVirtual = true,
            count = (capturedRef as LiveTvViewModel).uiState.value.recentChannels.size,
        )

        // -1000000 is the id of the "All Channels" category; its count covers every category not in requestedList
        val existingAll = requested.firstOrNull { it.id == -1000000L }
        // Example: A(count 5), B(count 3, in requestedList) and the existing All(count 99) give
        // visibleCount 5.
        val visibleCount = requested
            .filter { it.id != -1000000L && !m_2.x(it.id, requestedList) }
            .sumOf { it.count }
        // copy keeps every other field of an existing "All Channels" entry and replaces only its
        // count.
        val allChannels = existingAll?.copy(count = visibleCount)
            ?: Category(
                id = -1000000L,
                name = "All Channels",
                contentType = ContentType.LIVE,
                count = visibleCount,
            )

        // "All Channels" is removed before arranging, so it is added only once, at its fixed
        // position.
        val sorted = CategoryOrdering.arrange(requested.filter { it.id != -1000000L }, requestedList, sortMode)
        // Both filters preserve the arranged order, so pinned and unpinned categories keep their
        // relative sorting.
        val pinned = sorted.filter { m_2.x(it.id, pinnedIds) }
        val unpinned = sorted.filter { !m_2.x(it.id, pinnedIds) }

        // Final order: custom -999, Recent, the remaining custom categories, All Channels, pinned,
        // then unpinned.
        val categories = buildList<Category> {
            // The custom category with id -999 goes before "Recent"
            customCategories.firstOrNull { it.id == -999L }?.let { add(it) }
            add(recent)
            addAll(customCategories.filter { it.id != -999L })
            add(allChannels)
            addAll(pinned)
            addAll(unpinned)
        }

        // Hidden categories are those for which m_2.x(id, requestedList) is true, ordered with
        // LiveTvComparator(1).
        val hiddenCategories = requested
            .filter { it.id != -1000000L && m_2.x(it.id, requestedList) }
            .sortedWith(LiveTvComparator(1))

        collector.emit(LiveTvCategories(categories, primaryId, secondaryId, pinnedIds, hiddenCategories))
    }

    private suspend fun passThrough(collector: FlowCollector<Any?>, upstream: Any?) {
        // The suspend function's result is emitted as exactly one value.
        collector.emit((capturedRef as suspend (Any?) -> Any?).invoke(upstream))
    }

    private suspend fun projectProviders(collector: FlowCollector<Any?>, upstream: Any?) {
        // emitAll collects the returned flow to its end, so this call suspends until that flow
        // completes.
        collector.emitAll((capturedRef as ProjectionFunction).invoke(upstream) as Flow<Any?>)
    }

    private suspend fun projectSingle(collector: FlowCollector<Any?>, upstream: Any?) {
        collector.emitAll((capturedRef as (Any?) -> Any?).invoke(upstream) as Flow<Any?>)
    }

    private suspend fun projectChannels(collector: FlowCollector<Any?>, upstream: List<Provider>) {
        // With no providers, a ValueFlow over an empty map is emitted instead of a combination.
        val channels: Flow<Any?> = if (upstream.isEmpty()) {
            ValueFlow(5, emptyMap<Any?, Any?>())
        } else {
            val perProvider: List<Flow<Any?>> = upstream.map { provider ->
                val id = provider.id
                val dao = capturedRef as ChannelDao_Impl
                // Each provider's channel rows come from a query built with that provider's id,
                // observed against the "channels" table.
                val channelRows = DatabaseFlows.observe(dao.database, arrayOf("channels"), ChannelQuery(id, 9))
                // MappedFlow pairs each provider's rows with the provider itself.
                MappedFlow(15, channelRows, provider)
            }
            // Per-provider flows are combined in the same order as the upstream provider list.
            CombinedFlow(perProvider.toList().toTypedArray(), 12)
        }
        collector.emitAll(channels)
    }
}
