package recording

/**
 * The backup side that provider setup's import step is handed (singleton binding 60,
 * app.recording.BackupManager); setup uses none of its members yet.
 */
interface RecordingSyncQueue
