package recording

/**
 * The Drive backup side that provider setup is handed (singleton binding 61); setup uses none of
 * its members yet.
 */
interface RecordingStatusTracker
