package app.driveimport

import app.library.ImportFailure
import app.library.ImportRequest
import app.library.ImportSuccess
import app.recording.BackupManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A backup pulled from Drive: the file's text. */
data class DriveImportRequest(val content: String)

sealed class DriveImportResult

/** The pulled backup, saved on the device ([source]) and read: its name and what it holds. */
data class DriveImportSuccess(val source: String, val label: String, val details: String) : DriveImportResult()

data class DriveImportError(val reason: String) : DriveImportResult()

/** Reads a backup pulled from Drive the way a picked file is read, so the settings screen shows it before importing. */
class DriveImporter(private val backupManager: BackupManager) {
    suspend fun import(request: DriveImportRequest): DriveImportResult {
        val file = File(backupManager.context.cacheDir, "backups/drive-backup.json")
        withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            file.writeText(request.content)
        }
        return when (val result = backupManager.preview(ImportRequest(file.path))) {
            is ImportSuccess -> DriveImportSuccess(result.source, "Google Drive backup", result.summary)
            is ImportFailure -> DriveImportError(result.message)
        }
    }
}
