/*
 * Deletes the item's download in the repository by its id, then shows download_deleted;
 * confirmDelete has already cleared pendingDelete before this runs.
 */
package app.download.ui

import app.download.DownloadRepository
import com.evvonia.R
import com.evvonia.domain.model.DownloadItem
import kotlinx.coroutines.flow.update

suspend fun DownloadsViewModel.deleteDownloadItem(downloadItem: DownloadItem) {
    (downloadManager as DownloadRepository).deleteDownload(downloadItem.id)
    val message = application.getString(R.string.download_deleted)
    uiState.update { it.copy(userMessage = message) }
}
