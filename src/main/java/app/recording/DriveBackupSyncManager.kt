package app.recording

import android.content.Context
import recording.RecordingStatusTracker

/**
 * The Drive backup sync (singleton binding 61). Provider setup holds it and calls none of its
 * members; Drive sign-in and sync are not written yet.
 */
class DriveBackupSyncManager(val context: Context, val epgSettingsStore: EpgSettingsStore) : RecordingStatusTracker
