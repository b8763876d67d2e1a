package app.recording

/** A Google account signed in for Drive backups. */
data class DriveAccount(val email: String?)

/** A provider's sign-in as pushed to Drive beside the backup. */
data class PendingCredential(val serverUrl: String, val username: String, val password: String)

/** The Drive side's state in the settings screen's state (slot recordingState): [Idle] when signed in and not busy. */
sealed class RecordingState {
    data object Idle : RecordingState()
}

/** The signed-in account's details in the settings screen's state (slot recordingConfig). */
data class RecordingConfig(val accountEmail: String?, val lastBackupMs: Long?)
