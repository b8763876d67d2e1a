package app.playback2

/** The guide that [SyncScheduler] polls for the playing channel: its provider, guide source, stream and guide key. */
data class SyncRequest(val accountId: Long, val sourceId: Long, val windowMs: Long, val libraryKey: String?)
