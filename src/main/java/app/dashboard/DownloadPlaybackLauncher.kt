package app.dashboard

import androidx.lifecycle.viewModelScope
import app.download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shows a progress message while an update is downloading, installs a finished download whose
 * version matches the expected one, and otherwise starts a new download.
 * [DashboardViewModel.isChecking] is cleared when this finishes.
 */
suspend fun DashboardViewModel.downloadPlaybackLauncher() {
    try {
        val download = updateDownloader.currentDownload()
        val expectedVersion = settings.latestVersion.first()
        val status = download.state
        // While downloading, only the message changes and no second download starts.
        if (status == DownloadState.Downloading) {
            uiState.value = uiState.value.copy(userMessage = context.getString(2131820779))
            return
        }
        // A null expected version accepts any finished download. A version mismatch falls through
        // to a new download.
        if (status == DownloadState.Downloaded && (expectedVersion == null || download.version == expectedVersion)) {
            viewModelScope.launch(block = InstallUpdateCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        startDownload()
    } finally {
        // Cleared in finally, so early returns and exceptions reset it too.
        isChecking = false
    }
}
