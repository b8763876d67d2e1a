package app.dashboard

import app.download.DownloadInfo
import app.download.DownloadState
import app.update.UpdateChecker

/**
 * Parameter order matters: both channel lists share a type, so swapping them still compiles. All
 * lists pass through unchanged; only the shelf is split into items and flag.
 */
internal val DashboardShelvesCombiner: suspend (
    List<ChannelEntity>,
    List<ChannelEntity>,
    ContinueWatchingShelf,
    List<VodEntity>,
    List<SeriesEntity>
) -> DashboardContentShelves = { favoriteChannels, recentChannels, continueWatching, recentMovies, recentSeries ->
    DashboardContentShelves(
        favoriteChannels = favoriteChannels,
        recentChannels = recentChannels,
        continueWatching = continueWatching.items,
        continueWatchingDegraded = continueWatching.isDegraded,
        recentMovies = recentMovies,
        recentSeries = recentSeries
    )
}

// Yields a notice only for a non-blank, eligible latest version; null otherwise.
internal val DashboardUpdateNoticeCombiner: suspend (
    String?,
    Int?,
    String,
    String?,
    DownloadInfo
) -> DashboardUpdateNotice? = { latestVersionName, latestVersionCode, updateChannel, installedVersionName, download ->
    if (!latestVersionName.isNullOrBlank() &&
        UpdateChecker.isEligibleUpdate(latestVersionName, latestVersionCode, updateChannel)
    ) {
        // Reached only for a non-blank name, because && skips isEligibleUpdate otherwise.
        // isInstalled needs an exact string match and is false for a null installed name.
        DashboardUpdateNotice(
            version = latestVersionName,
            isInstalled = installedVersionName == latestVersionName,
            isDownloading = download.state == DownloadState.Downloading
        )
    } else {
        null
    }
}
