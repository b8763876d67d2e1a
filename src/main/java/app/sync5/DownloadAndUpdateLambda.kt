/*
 * Fetches update information off the main thread, stores it in settings and the shared UI state,
 * then waits for the download and can open the result. The request start time is stamped on the
 * settings and on the active download entry, and any earlier error is cleared before the fetch. An
 * error or loading result updates the state and returns early. A successful result saves the
 * details and asks onSaved whether to open the entry. It then replaces the active download while
 * keeping its previous progress, awaits the download and hands off to onDownloadFinished only when
 * the download ended as Downloaded. Each path that returns normally resets holder.isBusy.
 */
package app.sync5

import app.delegate.DownloadHolder
import app.download.DownloadProgress
import app.download.DownloadState as DownloadStatus
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun downloadAndUpdate(
    holder: DownloadHolder,
    onSaved: (channel: Int?, name: String?) -> Boolean,
    openAfterDownload: Boolean,
    scope: CoroutineScope,
    showFeedback: Boolean,
) {
    // One timestamp is shared by the last-check setting and the requestedAt of whichever entry is
    // written below.
    val requestStartedAt = System.currentTimeMillis()
    // Clearing the old error first keeps a stale failure from showing while the new request runs.
    holder.state.update {
        it.copy(
            activeDownload = it.activeDownload.copy(errorMessage = null)
        )
    }
    holder.settings.setLastUpdateCheck(requestStartedAt)

    val repo = holder.repo
    when (val result = withContext(Dispatchers.IO) { repo.fetchDownload() }) {
        is Result.Error -> {
            // The error is always recorded on the active download, but the visible status message
            // changes only when showFeedback is true.
            holder.state.update {
                it.copy(
                    statusMessage = if (showFeedback) result.message else it.statusMessage,
                    activeDownload = it.activeDownload.copy(
                        requestedAt = requestStartedAt,
                        errorMessage = result.message
                    )
                )
            }
            holder.isBusy = false
            return
        }
        is Result.Success -> {
            val resolved = result.data
            holder.settings.saveUpdateInfo(
                version = resolved.version,
                versionCode = resolved.versionCode,
                downloadUrl = resolved.downloadUrl,
                releaseNotes = resolved.releaseNotes,
                publishedAt = resolved.publishedAt,
                updateChannel = resolved.updateChannel
            )
            // This runs only after the settings are saved, and its answer drives both
            // shouldOpenAfterDownload and the feedback text below.
            val shouldOpenChannel = onSaved(resolved.versionCode, resolved.version)
            holder.state.update {
                it.copy(
                    statusMessage = if (showFeedback) {
                        if (shouldOpenChannel) {
                            holder.application.getString(R.string.download_in_progress, resolved.version)
                        } else {
                            holder.application.getString(R.string.download_already_exists)
                        }
                    } else {
                        it.statusMessage
                    },
                    activeDownload = withProgress(
                        ActiveDownload(
                            version = resolved.version,
                            versionCode = resolved.versionCode,
                            downloadUrl = resolved.downloadUrl,
                            releaseNotes = resolved.releaseNotes,
                            publishedAt = resolved.publishedAt,
                            updateChannel = resolved.updateChannel,
                            shouldOpenAfterDownload = shouldOpenChannel,
                            requestedAt = requestStartedAt
                        ),
                        // Carry over the download status of the previous entry
                        DownloadProgress(it.activeDownload.status, it.activeDownload.statusDetail)
                    )
                )
            }
            // This suspends until the downloads object finishes waiting, so the progress read
            // below reflects the state at that point.
            holder.downloads.awaitDownload()
            // Opening needs both the caller's openAfterDownload flag and onSaved's answer to be
            // true.
            if (openAfterDownload && shouldOpenChannel) {
                val progress = holder.downloads.progress.value
                // The entry is opened only if progress is Downloaded at this point.
                if (
                    progress.status == DownloadStatus.Downloaded
                ) {
                    holder.onDownloadFinished(scope)
                }
            }
        }
        Result.Loading -> {
            // Copying with no changes leaves the state content as it was.
            holder.state.update { it.copy() }
            holder.isBusy = false
            return
        }
    }
    // On success the busy flag is cleared only after awaitDownload has returned.
    holder.isBusy = false
}
