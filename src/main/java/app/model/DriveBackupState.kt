package app.model

/** The last Drive backup this device pushed (null: none yet). */
data class DriveBackupState(val lastBackupMs: Long? = null)

/** The Drive sign-in state after signing out. */
data object DriveBackupCleared
