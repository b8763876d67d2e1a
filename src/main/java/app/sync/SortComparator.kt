/*
 * Compares domain models by one key picked through the kind number, so one class serves many list
 * orderings. Each kind casts both arguments to one type, so passing any other type throws
 * ClassCastException.
 */
package app.sync

import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series

import java.util.Comparator
import java.util.Locale

internal class SortComparator(
    private val kind: Int,
) : Comparator<Any?> {

    /**
     * compareValues puts null before any value. Kinds that pass b before a sort in descending
     * order, which also sends nulls last: under kind 5, movies rated 8.1, null and 6.5 order as
     * 8.1, 6.5, null. Any kind outside 0 to 19 compares episodes by episode number.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> {
            // Kind 0 orders pairs by a nullable Int first element, with nulls first.
            val seasonA = (a as Pair<*, *>).first as Int?
            val seasonB = (b as Pair<*, *>).first as Int?
            compareValues(seasonA, seasonB)
        }
        1 -> compareValues((a as Program).startTime, (b as Program).startTime)
        2 -> compareValues((a as Program).startTime, (b as Program).startTime)
        3 -> {
            val position = (a as Favorite).position
            compareValues(position, (b as Favorite).position)
        }
        // Root-locale lowercasing makes name order ignore case in the same way whatever the device
        // locale is.
        4 -> compareValues((a as Movie).name.lowercase(Locale.ROOT), (b as Movie).name.lowercase(Locale.ROOT))
        5 -> compareValues((b as Movie).rating, (a as Movie).rating)
        6 -> compareValues((b as Movie).rating, (a as Movie).rating)
        // Kinds 7 and 9 order pairs by their second element, largest first; that element must be
        // Comparable.
        7 -> compareValues((b as Pair<*, *>).second as Comparable<Any>,
            (a as Pair<*, *>).second as Comparable<Any>)
        8 -> compareValues((b as Movie).rating, (a as Movie).rating)
        9 -> compareValues((b as Pair<*, *>).second as Comparable<Any>,
            (a as Pair<*, *>).second as Comparable<Any>)
        // Most recently watched entries come first.
        10 -> compareValues((b as PlaybackHistory).lastWatchedAt, (a as PlaybackHistory).lastWatchedAt)
        11 -> compareValues((a as Program).startTime, (b as Program).startTime)
        12 -> compareValues((a as Program).startTime, (b as Program).startTime)
        13 -> compareValues((a as Series).name.lowercase(Locale.ROOT), (b as Series).name.lowercase(Locale.ROOT))
        14 -> compareValues((b as Series).rating, (a as Series).rating)
        // Map entries sort by their Int key in ascending order.
        15 -> compareValues((a as Map.Entry<Int, *>).key, (b as Map.Entry<Int, *>).key)
        16 -> compareValues((a as Season).seasonNumber, (b as Season).seasonNumber)
        17 -> compareValues((a as Map.Entry<Int, *>).key, (b as Map.Entry<Int, *>).key)
        18 -> compareValues((a as Season).seasonNumber, (b as Season).seasonNumber)
        19 -> compareValues((a as Map.Entry<Int, *>).key, (b as Map.Entry<Int, *>).key)
        else -> compareValues((a as Episode).episodeNumber, (b as Episode).episodeNumber)
    }
}
