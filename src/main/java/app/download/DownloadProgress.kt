package app.download

/** Where the app-update download stands, and a detail to show (the version, or the error). */
data class DownloadProgress(val status: DownloadState, val statusDetail: String?)
