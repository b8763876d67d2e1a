/*
 * Pairs the URI string of a backup with the plan used to import it.
 */
package app.library

import app.recording.BackupImportPlan

data class ImportBackupCommand(
    val uriString: String,
    val plan: BackupImportPlan
)
