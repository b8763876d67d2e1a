package app.guide

/**
 * Groups a nullable base snapshot with the search query, scheduled-only flag, channel mode and
 * density.
 */
internal data class GuidePresentationState(
    val baseSnapshot: EpgScheduleData?,
    val searchQuery: String,
    val scheduledOnly: Boolean,
    val channelMode: GuideChannelMode,
    val density: GuideDensity
)
