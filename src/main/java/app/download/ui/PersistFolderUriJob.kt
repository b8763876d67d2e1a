/*
 * Saves a folder picked as a document tree. It asks to keep read and write access to the folder,
 * reads the folder's display name, and stores the uri string and name through the repository.
 */
package app.download.ui

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import app.download.DownloadRepository

suspend fun DownloadsViewModel.persistFolderUri(uri: Uri) {
    try {
        // Any failure here is ignored, so the folder is saved even when access could not be kept.
        application.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
    } catch (_: Throwable) {}
    val displayName = try {
        // The name stays null if the query returns no cursor or no row, lacks the column, or
        // throws.
        application.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx >= 0) cursor.getString(idx) else null
            } else null
        }
    } catch (_: Exception) { null }
    val uriStr = uri.toString()
    (downloadManager as DownloadRepository).updateStorageFolder(uriStr, displayName)
}
