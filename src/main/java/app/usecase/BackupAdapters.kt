package app.usecase

import app.recording.BackupManager

/** The backup manager as the settings screen's backup controller takes it for exports (backup is a later part). */
class BackupAdapter(val backupManager: BackupManager)

/** The backup manager as the backup and Drive controllers take it for restores (backup is a later part). */
class BackupRestoreAdapter(val backupManager: BackupManager)
