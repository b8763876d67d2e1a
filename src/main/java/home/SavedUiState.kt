package home

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.PlaybackHistory

/**
 * The Saved screen's state (home.HomeViewModel), in the order HomeViewModel builds it: the
 * favourites resolved to their channels, movies and series (newest first), the custom groups with
 * their counts, continue watching and the recent live channels of the [providerScope], the counts,
 * the active provider and the screen's choices. The first commit shows only the type and default of
 * the fields after [sort] and reads none of them; they stand here as it builds them.
 */
data class SavedUiState(
    val favorites: List<Any> = emptyList(),
    val groups: List<SavedGroupManagementUiModel> = emptyList(),
    val continueWatching: List<PlaybackHistory> = emptyList(),
    val recentLive: List<Channel> = emptyList(),
    val counts: SavedCounts = SavedCounts(0, 0, 0, 0, 0, 0, 0),
    val categoryCounts: SavedCategoryCounts = SavedCategoryCounts(0, 0, 0, 0, 0, 0),
    val selectedGroup: SavedGroupManagementUiModel? = null,
    val activeProviderId: Long? = null,
    val providerScope: SavedProviderScope = SavedProviderScope.CURRENT_PROVIDER,
    val filter: SavedFilter = SavedFilter.ALL_SAVED,
    val contentFilter: SavedContentFilter = SavedContentFilter.ALL,
    val sort: SavedSortOrder = SavedSortOrder.DEFAULT,
    val focusedItem: Any? = null,
    val history: List<SavedHistoryUiModel> = emptyList(),
    val focusedHistory: SavedHistoryUiModel? = null,
    val pendingAction: Any? = null,
    val searchResults: List<Any> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = true,
    val isEditing: Boolean = false,
    val editingGroup: SavedGroupManagementUiModel? = null,
    val error: String? = null,
)

/** Numbers of saved things (the first commit only ever builds zeros). */
data class SavedCounts(
    val favorites: Int,
    val channels: Int,
    val movies: Int,
    val series: Int,
    val groups: Int,
    val continueWatching: Int,
    val recentLive: Int,
)

/** Items and custom groups for live, movies and series (HomeLoadLambda cases 4 to 6). */
data class SavedCategoryCounts(
    val liveItems: Int,
    val liveCategories: Int,
    val movieItems: Int,
    val movieCategories: Int,
    val seriesItems: Int,
    val seriesCategories: Int,
)

/** Whose history the screen shows: the active provider's or every provider's. */
enum class SavedProviderScope { CURRENT_PROVIDER, ALL }

enum class SavedFilter { ALL_SAVED }

enum class SavedContentFilter { ALL }

enum class SavedSortOrder { DEFAULT }
