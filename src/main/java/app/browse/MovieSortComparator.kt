/*
 * Compares items whose type depends on mode: 1 takes PlaybackHistory, 2 to 4 take Movie, anything
 * else takes Favorite; an element of the wrong type throws ClassCastException.
 */
package app.browse

import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory

class MovieSortComparator(private val mode: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (mode) {
        // Arguments are swapped to put the newest first; compareValues ranks null lowest, so nulls
        // end up last.
        1 -> compareValues((second as PlaybackHistory).lastWatchedAt, (first as PlaybackHistory).lastWatchedAt)
        2 -> compareValues((first as Movie).name.lowercase(), (second as Movie).name.lowercase())
        3 -> compareValues((second as Movie).rating, (first as Movie).rating)
        4 -> compareValues((second as Movie).lastWatchedAt, (first as Movie).lastWatchedAt)
        else -> compareValues((first as Favorite).position, (second as Favorite).position)
    }
}
