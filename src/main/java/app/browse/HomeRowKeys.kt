package app.browse

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory

// The small functions HomeContentContinuation builds the movie rows with.

/** The id of a movie of the favourites row. */
object FavoriteRowKey : (Movie) -> Long {
    override fun invoke(movie: Movie): Long = movie.id
}

/** The id of a movie of the continue-watching row. */
object ContinueRowKey : (Movie) -> Long {
    override fun invoke(movie: Movie): Long = movie.id
}

/** The id of a movie of the top-rated row. */
object TopRatedRowKey : (Movie) -> Long {
    override fun invoke(movie: Movie): Long = movie.id
}

/** The id of a movie of the fresh row. */
object FreshRowKey : (Movie) -> Long {
    override fun invoke(movie: Movie): Long = movie.id
}

/** A movie with its favourite flag set as given (the kind tells the row it is for). */
class MovieFavoriteCopy(private val kind: Int) : (Movie, Boolean) -> Movie {
    override fun invoke(movie: Movie, isFavorite: Boolean): Movie = movie.copy(isFavorite = isFavorite)
}

/**
 * The selectors of the rows: kinds 5 and 7 keep the plain favourites (not group members), 6 and 8
 * take a favourite's content id, 9 keeps the movies of the history, 10 tells a movie watched to the
 * end (95 % of a known duration, the library's rule), 11 takes a history entry's content id.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> HomeSelector(kind: Int): (T) -> R = { value: T ->
    when (kind) {
        5, 7 -> (value as Favorite).groupId == null
        6, 8 -> (value as Favorite).contentId
        9 -> (value as PlaybackHistory).contentType == ContentType.MOVIE
        10 -> (value as PlaybackHistory).let { it.totalDurationMs > 0 && it.resumePositionMs >= it.totalDurationMs * 95 / 100 }
        else -> (value as PlaybackHistory).contentId
    } as R
}
