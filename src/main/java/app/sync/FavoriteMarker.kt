/*
 * The integer mode picks one of six behaviours, and each one casts the untyped elements to the
 * types it expects. A mismatch throws ClassCastException. Modes 0 to 3 return the source items in
 * order and set isFavorite where the id appears among the favourites' content ids. Modes 0 and 1
 * first convert browse entities into movies. Mode 4 filters instead of marking, and mode 5 merges
 * id lists. Any other mode hands the categories to CategoryMerger.
 */
package app.sync

import app.sync5.CategoryMerger
import app.channel.toMovie
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.MovieBrowseEntity
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Series

/**
 * Combines a source list with favorites or related data, depending on [mode].
 */
internal class FavoriteMarker(private val mode: Int) {
    suspend fun mark(source: List<*>, favorites: List<*>): Any = when (mode) {
        0, 1 -> {
            // A set gives constant-time membership checks while the source is mapped.
            val favoriteIds = favorites.map { (it as FavoriteEntity).contentId }.toSet()
            source.map { item ->
                val movie = (item as MovieBrowseEntity).toMovie()
                if (movie.id in favoriteIds) movie.copy(isFavorite = true) else movie
            }
        }
        2 -> {
            val favoriteIds = favorites.map { (it as FavoriteEntity).contentId }.toSet()
            source.map { item ->
                val movie = item as Movie
                if (movie.id in favoriteIds) movie.copy(isFavorite = true) else movie
            }
        }
        3 -> {
            val favoriteIds = favorites.map { (it as FavoriteEntity).contentId }.toSet()
            source.map { item ->
                val series = item as Series
                if (series.id in favoriteIds) series.copy(isFavorite = true) else series
            }
        }
        4 -> {
            val favoriteIds = favorites.map { (it as Channel).id }.toSet()
            // This keeps only the source channels whose id is also in the second list, in source
            // order.
            source.filter { (it as Channel).id in favoriteIds }
        }
        5 -> {
            // Favourite ids come before history ids. For example, favourites [3, 5] and history
            // [5, 7] give [3, 5, 7], and the result is capped at 16 ids.
            val favIds = source.map { (it as Favorite).contentId }
            val histIds = favorites.map { (it as PlaybackHistory).contentId }
            (favIds + histIds).distinct().take(16)
        }
        else -> {
            val categories = source.map { (it as CombinedCategory).category }
            CategoryMerger.combineCategories(categories, favorites)
        }
    }
}
