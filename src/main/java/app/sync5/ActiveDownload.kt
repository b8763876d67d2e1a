package app.sync5

import app.download.DownloadProgress
import app.download.DownloadState

/**
 * The app update the settings screen works with (EpgState.activeDownload): the release the last
 * check found ([version] to [updateChannel], as app.update.UpdateInfo holds them), whether to
 * download it on its own, when it was asked for, the last error, and where its download stands.
 */
data class ActiveDownload(
    val version: String? = null,
    val versionCode: Int? = null,
    val downloadUrl: String? = null,
    val releaseNotes: String? = null,
    val publishedAt: String? = null,
    val updateChannel: String? = null,
    val shouldOpenAfterDownload: Boolean = false,
    val requestedAt: Long = 0L,
    val errorMessage: String? = null,
    val status: DownloadState = DownloadState.Idle,
    val statusDetail: String? = null,
)

/** [download] with the download state of [progress]. */
fun withProgress(download: ActiveDownload, progress: DownloadProgress): ActiveDownload =
    download.copy(status = progress.status, statusDetail = progress.statusDetail)
