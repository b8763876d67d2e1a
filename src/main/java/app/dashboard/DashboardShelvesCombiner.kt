package app.dashboard

import app.download.DownloadInfo
import app.download.DownloadState
import app.update.UpdateChecker
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series

/**
 * Parameter order matters: both channel lists share a type, so swapping them still compiles. All
 * lists pass through unchanged; only the shelf is split into items and flag.
 */
internal val DashboardShelvesCombiner: suspend (
    List<Channel>,
    List<Channel>,
    ContinueWatchingShelf,
    List<Movie>,
    List<Series>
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
        // installReady: the finished download is of this version (the installed version is
        // already below it, UpdateChecker compares the codes).
        DashboardUpdateNotice(
            latestVersionName = latestVersionName,
            installReady = download.state == DownloadState.Downloaded && download.version == latestVersionName,
            isDownloading = download.state == DownloadState.Downloading
        )
    } else {
        null
    }
}
