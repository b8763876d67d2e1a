package app.dashboard

import app.update.UpdateStatus
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shows a progress message while an update is downloading, installs a finished download whose
 * version matches the expected one, and otherwise starts a new download.
 * [DownloadDetailDataSources.isChecking] is cleared when this finishes.
 */
suspend fun DownloadDetailDataSources.downloadPlaybackLauncher() {
    try {
        val download = updateDownloader.currentDownload()
        val expectedVersion = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            o8.p_2.s(settings.latestVersion, continuation)
        } as String?
        val status = download.status
        // While downloading, only the message changes and no second download starts.
        if (status == UpdateStatus.Downloading) {
            uiState.value = uiState.value.copy(message = context.getString(2131820779))
            return
        }
        // A null expected version accepts any finished download. A version mismatch falls through
        // to a new download.
        if (status == UpdateStatus.Downloaded && (expectedVersion == null || download.version == expectedVersion)) {
            l8.A_2.y(androidx.lifecycle.W.h(this), null, null, InstallUpdateCoroutine(this, null), 3)
            return
        }
        startDownload()
    } finally {
        // Cleared in finally, so early returns and exceptions reset it too.
        isChecking = false
    }
}
