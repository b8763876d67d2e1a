package app.guide

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

// The guide's value types that the first commit's ViewModel and pieces build and read (their
// classes are not in the first commit). Programmes are keyed by each channel's guide key
// (util.ChannelName).

/** Which channels the guide lists: all, those on air now, or those with a past programme to catch up. */
enum class GuideChannelMode { ALL, NOW, CATCH_UP }

/** How tall the guide's rows are (its name is the stored setting). */
enum class GuideDensity { COMPACT, COMFORTABLE }

/** The order of the guide's channels (its name is the stored setting). */
enum class GuideSortMode { NUMBER, NAME }

/**
 * The published guide for one source and category (the first commit also calls it
 * EpgOverrideState): all of the category's channels, the page shown, their programmes in the
 * window, and how the guide was asked for.
 */
data class EpgScheduleData(
    val providerId: Long,
    val providerName: String,
    val sourceLabel: String,
    val archiveSummary: String,
    val categories: List<Category>,
    val categoryId: Long,
    val parentalLevel: Int,
    val favoritesOnly: Boolean,
    val favoriteIds: Set<Long>,
    val allChannels: List<Channel>,
    val visibleChannels: List<Channel>,
    val programsByChannel: Map<String, List<Program>>,
    val missingCount: Int,
    val loadedAt: Long,
    val withSchedule: Int,
    val isStale: Boolean,
    val currentTime: Long,
    val windowStart: Long,
    val windowEnd: Long,
    val hiddenCategoryIds: Set<Long>,
    val pageSize: Int,
    val hasMore: Boolean,
)

/** The filters the guide is loaded with. */
data class GuideFilters(
    val categoryId: Long,
    val focusChannelId: Long?,
    val browseTime: Long,
    val favoritesOnly: Boolean?,
    val refreshCount: Int,
)

/** One guide load: the category, the parental level, the time window and the hidden categories. */
data class GuideRequest(
    val categoryId: Long,
    val parentalLevel: Int,
    val favoritesOnly: Boolean,
    val currentTime: Long,
    val windowStart: Long,
    val windowEnd: Long,
    val hiddenCategoryIds: Set<Long>,
)

/** A category's channels with the ids of the favourite ones. */
data class ChannelPage(val channels: List<Channel>, val favoriteIds: Set<Long>)

/** Channels after the search and the channel mode, with the programmes to show. */
data class ChannelSelection(
    val channels: List<Channel>,
    val programsByChannel: Map<String, List<Program>>,
    val withProgramCount: Int,
    val nowCount: Int,
    val isDenied: Boolean,
)

/** Programmes by guide key, and how many channels have none. */
data class ProgramLoad(val programsByChannel: Map<String, List<Program>>, val missingCount: Int)

/** A provider's channels, categories, favourites and hidden categories, as the guide takes them. */
data class ProviderGuideData(
    val channels: List<Channel>,
    val categories: List<Category>,
    val favoriteIds: Set<Long>,
    val hiddenCategoryIds: Set<Long>,
    val parentalLevel: Int = 0,
)

/** The guide's content of a source before it is loaded: its data, filters and unlocked categories. */
data class GuideContent(
    val data: ProviderGuideData,
    val filters: GuideFilters,
    val unlockedCategoryIds: Set<Long>,
    val name: String = "",
)

/** What waits for the PIN: a category to open, a programme, a channel or a past programme to play. */
sealed interface CategoryAction

/** [millis] moved by [days] calendar days in the device's time zone, keeping the time of day. */
fun addDaysMillis(millis: Long, days: Long): Long =
    java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).plusDays(days).toInstant().toEpochMilli()
