package recording

/**
 * The Drive backup side that provider setup is handed (singleton binding 61,
 * app.recording.DriveBackupSyncManager); setup uses none of its members yet.
 */
interface RecordingStatusTracker
