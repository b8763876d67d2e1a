package app.dashboard

/**
 * Holds the continue-watching items and their degraded flag side by side.
 */
internal data class DashboardContentShelves(
    val favoriteChannels: List<ChannelEntity>,
    val recentChannels: List<ChannelEntity>,
    val continueWatching: List<ContinueWatchingItem>,
    val continueWatchingDegraded: Boolean,
    val recentMovies: List<VodEntity>,
    val recentSeries: List<SeriesEntity>
)
