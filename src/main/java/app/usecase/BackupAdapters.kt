package app.usecase

import app.library.ImportRequest
import app.library.ImportResult
import app.recording.BackupManager

/** The backup manager as the settings screen's backup controller takes it for exports. */
class BackupAdapter(val backupManager: BackupManager)

/** The backup manager as the backup and Drive controllers take it for restores: reads a backup to show it first. */
class BackupRestoreAdapter(val backupManager: BackupManager) {
    suspend fun runImport(request: ImportRequest): ImportResult = backupManager.preview(request)
}
