package app.download

import java.io.File

/** Where the download of an app update stands. */
enum class DownloadState { Idle, Downloading, Downloaded, Failed }

/**
 * The app-update download (app.update.DownloadRepository): its [state], the [version] it is of (null
 * before any) and, once downloaded, the package [file].
 */
data class DownloadInfo(
    @JvmField val state: DownloadState = DownloadState.Idle,
    val version: String? = null,
    val file: File? = null,
) {
    /** The same [state], as the settings screen reads it. */
    val status: DownloadState get() = state
}
