package app.sync

import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory

/** Mode 0 tests a movie's id, any other mode a history entry's provider id. */
class IdFilterPredicate(
    private val ids: LinkedHashSet<Long>,
    private val mode: Int,
) : (Any?) -> Boolean {
    /**
     * Items must match the mode's type, or the cast throws ClassCastException.
     */
    override fun invoke(item: Any?): Boolean =
        when (mode) {
            0 -> {
                val movie = item as Movie
                ids.contains(movie.id)
            }
            else -> {
                val history = item as PlaybackHistory
                ids.contains(history.providerId)
            }
        }
}
