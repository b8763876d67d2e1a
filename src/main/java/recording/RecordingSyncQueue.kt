package recording

/**
 * The backup side that provider setup's import step is handed (singleton binding 60, the backup
 * manager); setup uses none of its members yet.
 */
interface RecordingSyncQueue
