package app.download

import kotlinx.coroutines.flow.Flow

/**
 * The Drive backup side as the settings screen watches it (app.recording.DriveBackupSyncManager):
 * [settingsState] its sign-in state, [profilesState] the signed-in account's e-mail (null when
 * signed out).
 */
interface DownloadService {
    val settingsState: Flow<String>
    val profilesState: Flow<String?>
}
