package app.domain.repository

/** A provider category as the batch fetch of a sync asks for it: its remote id and its name. */
data class SyncCategory(val id: String, val name: String)
