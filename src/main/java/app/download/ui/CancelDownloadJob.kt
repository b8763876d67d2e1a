/*
 * Pauses the item's download in the repository by its id, then sets the screen message to the
 * download_paused string.
 */
package app.download.ui

import app.download.DownloadRepository
import com.evvonia.R
import com.evvonia.domain.model.DownloadItem
import kotlinx.coroutines.flow.update

suspend fun DownloadsViewModel.cancelDownload(downloadItem: DownloadItem) {
    (downloadManager as DownloadRepository).pauseDownload(downloadItem.id)
    uiState.update { it.copy(userMessage = application.getString(R.string.download_paused)) }
}
