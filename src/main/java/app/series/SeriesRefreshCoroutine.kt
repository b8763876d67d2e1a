package app.series

import app.playback2.PlaybackUtils
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.update

/** Adds [series] to the favorite [group] and stores the returned favorites in the UI state. */
internal suspend fun LibraryViewModel2.addSeriesToFavoriteGroup(series: Series, group: Category) {
    val favorites = PlaybackUtils.addToFavoriteGroup(
        series.providerId, series.id, group.id, ContentType.SERIES, true, favoriteRepository,
    )
    // Replaces the stored favorites with the list the call returns rather than merging into the
    // old one.
    _state.update { it.copy(seriesGroupFavorites = favorites) }
}
