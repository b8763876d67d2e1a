package app.series

import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Series

/** Inputs combined for the series library lens. */
data class SeriesLibraryLensDependencies(
    val providerId: Long,
    val allFavorites: List<Favorite>,
    val history: List<PlaybackHistory>,
    val topRated: List<Series>,
    val fresh: List<Series>,
)
