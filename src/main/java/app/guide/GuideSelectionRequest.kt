package app.guide

/**
 * Carries the inputs of one selection: category id, anchor time, favourites, parental level,
 * unlocked ids and startup flag.
 */
internal data class GuideSelectionRequest(
    val requestedCategoryId: Long,
    val anchorTime: Long,
    val favoritesOnly: Boolean,
    val parentalControlLevel: Int,
    val unlockedCategoryIds: Set<Long>,
    val isStartupSelection: Boolean
)
