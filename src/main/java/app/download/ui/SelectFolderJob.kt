/*
 * Saves a file-system folder as a file uri together with the directory's name, then reports its
 * absolute path through download_folder_selected.
 */
package app.download.ui

import android.net.Uri
import app.download.DownloadRepository
import com.evvonia.R
import kotlinx.coroutines.flow.update
import java.io.File

suspend fun DownloadsViewModel.selectFolder(directory: File) {
    val uri = Uri.fromFile(directory).toString()
    (downloadManager as DownloadRepository).updateStorageFolder(uri, directory.name)
    val message = application.getString(R.string.download_folder_selected, directory.absolutePath)
    uiState.update { it.copy(userMessage = message) }
}
