/*
 * Holds the six dashboard shelves as one value; DashboardShelvesCombiner fills it, splitting a
 * ContinueWatchingShelf into continueWatching and continueWatchingDegraded.
 */
package app.dashboard

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series

data class DashboardContentShelves(
    val favoriteChannels: List<Channel>,
    val recentChannels: List<Channel>,
    val continueWatching: List<ContinueWatchingItem>,
    val continueWatchingDegraded: Boolean,
    val recentMovies: List<Movie>,
    val recentSeries: List<Series>
)
