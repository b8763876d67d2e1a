/*
 * Adds one lazy-list item per movie, drawn by itemContent and keyed by movie id.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.evvonia.domain.model.Movie

class ListContentBuilder(
    val kind: Int,
    private val itemContent: (Movie) -> Unit,
    private val movies: List<Movie>,
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        if (kind == 0) {
            // Compose requires distinct item keys, so two movies with the same id in one list fail
            // at layout.
            receiver.items(
                movies,
                key = { movie -> movie.id }
            ) { movie -> itemContent(movie) }
        } else {
            receiver.items(
                movies,
                key = { movie -> movie.id }
            ) { movie -> itemContent(movie) }
        }
    }
}
