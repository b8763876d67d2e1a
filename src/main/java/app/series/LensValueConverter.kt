package app.series

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory

/** Grid item span that fills the whole line. */
internal val fullLineSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }

/** Search debounce: only non-blank queries of at least two characters wait before searching. */
internal val searchQueryDebounce: (String) -> Long = { query ->
    if (!query.isBlank() && query.length >= 2) 300L else 0L
}

/**
 * A null group id marks a favorite outside every user group.
 */
internal val isUngroupedFavorite: (Favorite) -> Boolean = { it.groupId == null }

internal val favoriteContentId: (Favorite) -> Long = { it.contentId }

/**
 * Episode entries also count, so playing any episode surfaces its series in history.
 */
internal val isSeriesHistory: (PlaybackHistory) -> Boolean = { history ->
    history.contentType == ContentType.SERIES || history.contentType == ContentType.SERIES_EPISODE
}

/** Keys an entry by its series id, falling back to its own content id. */
internal val historySeriesKey: (PlaybackHistory) -> Long = { history ->
    history.seriesId ?: history.contentId
}
