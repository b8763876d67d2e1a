package app.download.ui

import app.download.DownloadRepository
import com.evvonia.R
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

/**
 * A Result.Error shows its own message; any other result shows the download_resumed string.
 */
suspend fun DownloadsViewModel.showDownloadResult(downloadItem: DownloadItem) {
    val result = (downloadManager as DownloadRepository).resumeDownload(downloadItem.id)
    val message = when (result) {
        is Result.Error -> result.message
        else -> application.getString(R.string.download_resumed)
    }
    uiState.update { it.copy(userMessage = message) }
}
