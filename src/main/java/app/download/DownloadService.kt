package app.download

import kotlinx.coroutines.flow.Flow

/**
 * The Drive backup side as the settings screen watches it (app.recording.DriveBackupSyncManager):
 * [settingsState] its sign-in state (a DriveSignInState when signed in, as PullDriveBackup checks),
 * [profilesState] the signed-in account's e-mail (null when signed out).
 */
interface DownloadService {
    val settingsState: Flow<Any?>
    val profilesState: Flow<String?>
}
