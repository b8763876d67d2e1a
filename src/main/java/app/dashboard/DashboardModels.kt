package app.dashboard

import app.filters.ChannelNameCheck
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Series

/** A title of the continue-watching shelf: where the user left it. */
data class ContinueWatchingItem(val history: PlaybackHistory) {
    /** How far in, 0–1; null while the duration is unknown. */
    val progress: Float?
        get() = history.totalDurationMs.takeIf { it > 0L }?.let { (history.resumePositionMs.toFloat() / it).coerceIn(0f, 1f) }
}

/** A channel card of the favourite and recent channel shelves. */
data class ChannelPreview(val channel: Channel) {
    val title: String get() = channel.displayName
    val logoUrl: String? get() = channel.logoUrl
}

/** A card of the continue-watching shelf. */
data class ContinueWatchingPreview(val item: ContinueWatchingItem) {
    val history: PlaybackHistory get() = item.history
    val title: String get() = history.title
    val progress: Float? get() = item.progress

    /** "S1 E2" for an episode, null otherwise. */
    val episodeLabel: String?
        get() = if (history.contentType == ContentType.SERIES_EPISODE && history.seasonNumber != null && history.episodeNumber != null) {
            "S${history.seasonNumber} E${history.episodeNumber}"
        } else {
            null
        }
}

/** A card of the new movies and new series shelves: the one title it opens. */
data class ContentPreview(val movie: Movie? = null, val series: Series? = null) {
    val title: String get() = movie?.name ?: series?.name.orEmpty()
    val posterUrl: String? get() = movie?.posterUrl ?: series?.posterUrl
}

/** What the dashboard's feature banner opens. */
enum class DashboardFeatureAction { LIVE, MOVIES, SERIES, GUIDE }

/** The kind of a live shortcut: the last category watched, the favourites, or the recent channels. */
enum class IconHelper { CATEGORY, FAVORITES, RECENT }

/**
 * Category rules of the library screens; the dashboard's parental filter (ContentFilterLambda)
 * asks whether a title's name marks it as adult content.
 */
class CategoryUiState {
    companion object {
        /** Whether [name] marks its title as adult-only ("XXX", "Adult", "18+"), as category names are checked on import. */
        @JvmStatic
        fun hasRestrictedName(name: String?): Boolean = name != null && ChannelNameCheck.looksAdult(name)
    }
}
