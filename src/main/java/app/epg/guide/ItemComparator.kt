/*
 * Orders items for sorting, with the integer mode choosing one fixed ordering tied to one item
 * type. Each branch casts both arguments to its type and, except mode 1, delegates to
 * compareValues, which ranks null below any value. Branches that pass the second argument first
 * give descending order, and this also moves nulls to the end. Mode 1 builds a multi-step ordering
 * by hand.
 */
package app.epg.guide

import app.data.SortedEntry
import app.data.SortedRow
import app.media.SortableItem
import app.model.RankedItem
import app.prefetch.PrefetchTask
import app.sort.OrderedItem
import app.ui.NamedItem
import app.util.NumberedItem
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.remote.stalker.StalkerEntry
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.LiveChannelObservedQuality
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Season
import java.io.File
import java.util.Locale

/**
 * Comparator whose ordering is chosen by [mode]; each mode orders a different kind of item.
 */
class ItemComparator(val mode: Int) : Comparator<Any?> {

    /**
     * Passing an item of another type than the mode expects fails at the cast and throws; any mode
     * above 28 uses the Favorite position ordering.
     */
    override fun compare(first: Any?, second: Any?): Int {
        return when (mode) {
            0 -> compareValues((first as Program).startTime, (second as Program).startTime)
            1 -> {
                val task = first as PrefetchTask
                val other = second as PrefetchTask
                val view = task.view
                // A task with a view sorts before one without; the later tests run only when both
                // tasks match on this.
                if ((view == null) != (other.view == null)) {
                    // Tasks that still have a view come first
                    if (view == null) 1 else -1
                } else {
                    // Immediate tasks then precede non-immediate ones, so velocity and distance
                    // only break ties between tasks alike in view and immediacy.
                    val immediate = task.immediate
                    if (immediate == other.immediate) {
                        // Higher velocity first, then smaller distance
                        val velocityDelta = other.velocity - task.velocity
                        if (velocityDelta != 0) velocityDelta else task.distance - other.distance
                    } else if (!immediate) {
                        1
                    } else {
                        -1
                    }
                }
            }
            // Swapped arguments put the most recent lastSuccessfulAt first and entries with a null
            // time last.
            2 -> compareValues(
                ((second as Map.Entry<*, *>).value as LiveChannelObservedQuality).lastSuccessfulAt,
                ((first as Map.Entry<*, *>).value as LiveChannelObservedQuality).lastSuccessfulAt,
            )
            3 -> compareValues((first as Map.Entry<*, *>).key as String?, (second as Map.Entry<*, *>).key as String?)
            4 -> compareValues((first as CategoryEntity).categoryId, (second as CategoryEntity).categoryId)
            5 -> compareValues((first as CategoryEntity).categoryId, (second as CategoryEntity).categoryId)
            6 -> compareValues((first as ChannelEntity).number, (second as ChannelEntity).number)
            7 -> compareValues((first as Map.Entry<*, *>).key as Int?, (second as Map.Entry<*, *>).key as Int?)
            8 -> compareValues((first as Map.Entry<*, *>).key as Int?, (second as Map.Entry<*, *>).key as Int?)
            9 -> compareValues((first as SortedRow).sortKey, (second as SortedRow).sortKey)
            10 -> compareValues((first as SortedEntry).sortKey, (second as SortedEntry).sortKey)
            11 -> compareValues((first as RankedItem).rank, (second as RankedItem).rank)
            // Lowercasing with Locale.ROOT makes the order ignore case and not depend on the
            // device locale.
            12 -> compareValues(
                (first as NamedItem).displayName().lowercase(Locale.ROOT),
                (second as NamedItem).displayName().lowercase(Locale.ROOT),
            )
            // Most recently watched first, by the same swap as mode 2.
            13 -> compareValues((second as PlaybackHistory).lastWatchedAt, (first as PlaybackHistory).lastWatchedAt)
            14 -> compareValues((first as Program).startTime, (second as Program).startTime)
            // Longer strings first: "abc" against "ab" compares 2 with 3, so "abc" sorts ahead.
            15 -> compareValues((second as String).length, (first as String).length)
            16 -> compareValues(
                (second as String).lowercase(Locale.ROOT).endsWith("/portal.php"),
                (first as String).lowercase(Locale.ROOT).endsWith("/portal.php"),
            )
            17 -> compareValues(
                (second as String).lowercase(Locale.ROOT).endsWith("/server/load.php"),
                (first as String).lowercase(Locale.ROOT).endsWith("/server/load.php"),
            )
            18 -> compareValues((first as StalkerEntry).sortOrder(), (second as StalkerEntry).sortOrder())
            19 -> compareValues((first as Season).seasonNumber, (second as Season).seasonNumber)
            20 -> compareValues((first as SortableItem).sortKey(), (second as SortableItem).sortKey())
            21 -> compareValues((first as OrderedItem).order, (second as OrderedItem).order)
            22 -> compareValues((first as NumberedItem).number as Int?, (second as NumberedItem).number as Int?)
            // Oldest file first; lastModified returns 0 for a missing file, so such files lead.
            23 -> compareValues((first as File).lastModified(), (second as File).lastModified())
            24 -> compareValues((first as Category).count, (second as Category).count)
            25 -> compareValues((second as Category).count, (first as Category).count)
            26 -> compareValues(
                (first as Category).name.lowercase(Locale.ROOT),
                (second as Category).name.lowercase(Locale.ROOT),
            )
            // Reverse of mode 26: names in descending case-insensitive order.
            27 -> compareValues(
                (second as Category).name.lowercase(Locale.ROOT),
                (first as Category).name.lowercase(Locale.ROOT),
            )
            28 -> compareValues((first as Favorite).position, (second as Favorite).position)
            else -> compareValues((first as Favorite).position, (second as Favorite).position)
        }
    }
}
