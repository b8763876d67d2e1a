package app.recording

import app.download.DownloadService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import android.content.Context
import recording.RecordingStatusTracker

/**
 * The Drive backup sync (singleton binding 61). Provider setup holds it and calls none of its
 * members; Drive sign-in and sync are not written yet.
 */
class DriveBackupSyncManager(val context: Context, val epgSettingsStore: EpgSettingsStore) : RecordingStatusTracker, DownloadService {
    /** Google sign-in is a stand-in here: always signed out, with no account. */
    override val settingsState: Flow<String> = flowOf("Signed out")
    override val profilesState: Flow<String?> = flowOf(null)
}
