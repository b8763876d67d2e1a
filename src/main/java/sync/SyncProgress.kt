package sync

/**
 * How far the sync of one section is: [current] of [total] steps (categories), [loaded] items
 * stored so far. Zero counts mean not known yet.
 */
data class SyncProgress(
    val contentType: ContentType,
    val current: Int,
    val total: Int,
    val loaded: Int,
)
