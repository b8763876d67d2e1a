/*
 * Holds the Live TV screen's state as one immutable value that is replaced by copies. Every
 * constructor value is a `@JvmField`, so Java reads it directly, while the alias properties below
 * are getters that recompute from those fields on each read and so always match the instance they
 * are read from. `requiresUnlock` decides the PIN prompt from the channel's own flags, its
 * category's lock, the lock level and the unlocked ids. `copyMasked` lets Java build a copy from a
 * value list plus two bitmasks, leaving every field it does not name at the value it already had.
 */
package app.livetv

import app.events.ChannelEvent
import app.playback.PlaybackEngine
import app.preferences.ListDensity
import app.subscription.SubscriptionPlan
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.ActiveLiveSourceOption
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.RemoteShortcutPreferences
import quality.StreamQuality

/** How the side panel filters its categories: none, group chips when groups exist, chips and tabs. */
enum class CategoryFilterMode { NONE, GROUPS, ALWAYS }

/**
 * The Live TV screen's state (LiveTvViewModel.state; the first commit also calls it CategoryUiState
 * and LiveTvState). Fields 0–48 are in the order of the Java copies' values (see [copyMasked]); the
 * fields after them only Kotlin sets. Fields Java reads are fields; the other names callers use for
 * the same value are the properties at the end.
 */
data class LiveTvUiState(
    @JvmField val provider: Provider? = null,
    @JvmField val activeSource: ActiveLiveSource? = null,
    @JvmField val combinedProfileMembers: List<CombinedM3uProfileMember> = emptyList(),
    @JvmField val isCombinedSource: Boolean = false,
    @JvmField val liveSources: List<ActiveLiveSourceOption> = emptyList(),
    @JvmField val activeSourceLabel: String = "",
    @JvmField val selectedProviderId: Long? = null,
    @JvmField val isVodSyncing: Boolean = false,
    @JvmField val providers: List<Provider> = emptyList(),
    @JvmField val categories: List<Category> = emptyList(),
    /** The recently watched channels (the -998 category's count is their number). */
    @JvmField val recentChannels: List<Channel> = emptyList(),
    /** The category the user was in when Live TV was last left (StoreActions 4). */
    @JvmField val lastVisitedCategory: Category? = null,
    @JvmField val selectedCategory: Category? = null,
    @JvmField val channels: List<Channel> = emptyList(),
    @JvmField val isLoading: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val isLoadingMore: Boolean = false,
    @JvmField val isLoadingCategories: Boolean = false,
    @JvmField val isLoadingChannels: Boolean = false,
    /** The channel search (the list of the selected category is filtered by it). */
    @JvmField val searchQuery: String = "",
    /** The category search of the side panel. */
    @JvmField val categoryQuery: String = "",
    @JvmField val selectedCategoryName: String? = null,
    @JvmField val channelEvent: ChannelEvent? = null,
    /** The user group the group actions work on (GroupActionHandler renames it). */
    @JvmField val selectedGroup: Category? = null,
    @JvmField val isChangingChannel: Boolean = false,
    @JvmField val selectedChannel: Channel? = null,
    @JvmField val focusedChannel: Channel? = null,
    @JvmField val previewChannel: Channel? = null,
    /** The user's groups (virtual categories of their own). */
    @JvmField val groups: List<Category> = emptyList(),
    @JvmField val showCategoryMenu: Boolean = false,
    @JvmField val categoryMenuTarget: Category? = null,
    @JvmField val renameMessage: String? = null,
    @JvmField val showUnlockDialog: Boolean = false,
    @JvmField val pendingLockedCategory: Category? = null,
    @JvmField val page: Int = 0,
    @JvmField val multiViewChannelIds: Set<Long> = emptySet(),
    /** The pinned (favourite) categories, listed first. */
    @JvmField val favoriteCategoryIds: Set<Long> = emptySet(),
    /** The categories the user hid, for the hidden list. */
    @JvmField val hiddenCategories: List<Category> = emptyList(),
    @JvmField val unlockError: String? = null,
    @JvmField val isReordering: Boolean = false,
    @JvmField val reorderCategory: Category? = null,
    @JvmField val plan: SubscriptionPlan = SubscriptionPlan.FREE,
    @JvmField val previewChannelId: Long? = null,
    @JvmField val previewSession: PlaybackEngine? = null,
    @JvmField val isPreviewLoading: Boolean = false,
    /** The preview's error text. */
    @JvmField val errorMessage: String? = null,
    /** The channel list's load error. */
    @JvmField val channelsError: String? = null,
    @JvmField val loadedCount: Int = 0,
    @JvmField val totalCount: Int = 0,
    // ---- set from Kotlin only ----
    @JvmField val channelSearchResults: List<Channel>? = null,
    @JvmField val favoriteStreamIds: Set<Long> = emptySet(),
    @JvmField val hiddenStreamIds: Set<Long> = emptySet(),
    /** The channels the user hid, for the hidden list. */
    @JvmField val hiddenChannels: List<Channel> = emptyList(),
    @JvmField val isSearchFocused: Boolean = false,
    @JvmField val isSearchOpen: Boolean = false,
    @JvmField val isSearchActive: Boolean = false,
    @JvmField val remoteShortcuts: RemoteShortcutPreferences = RemoteShortcutPreferences(),
    @JvmField val statusMessage: String? = null,
    @JvmField val error: String? = null,
    @JvmField val playlistActionMessage: String? = null,
    @JvmField val playlistActionKind: Int = 0,
    @JvmField val focusedChannelIndex: Int = 0,
    @JvmField val reorderChannel: Channel? = null,
    @JvmField val reorderTarget: Channel? = null,
    @JvmField val isPreviewPlaying: Boolean = false,
    @JvmField val showChannels: Boolean = false,
    @JvmField val isFavoritesOnly: Boolean = false,
    @JvmField val filterMode: CategoryFilterMode = CategoryFilterMode.NONE,
    @JvmField val listDensity: ListDensity = ListDensity.COMFORTABLE,
    @JvmField val showRecents: Boolean = true,
    @JvmField val channelsLocked: Boolean = false,
    @JvmField val pendingChannelId: Long? = null,
    @JvmField val providerNames: List<String> = emptyList(),
    @JvmField val selectedProvider: String? = null,
    @JvmField val preferredProvider: String? = null,
    @JvmField val showProviderName: Boolean = false,
    @JvmField val compactMode: Boolean = false,
    @JvmField val parentalLockLevel: Int = 0,
    @JvmField val unlockedCategoryIds: Set<Long> = emptySet(),
    @JvmField val quality: StreamQuality = StreamQuality.AUTO,
    @JvmField val reported: Boolean = false,
    @JvmField val reportMessage: String? = null,
    @JvmField val selectedProgram: Program? = null,
    @JvmField val isSyncingChannels: Boolean = false,
    @JvmField val isFetching: Boolean = false,
    @JvmField val browseCategoryOrder: List<Long> = emptyList(),
    @JvmField val alerts: List<String> = emptyList(),
    @JvmField val badgeCount: Int = 0,
    @JvmField val confirmation: String? = null,
    @JvmField val showEpg: Boolean = false,
    @JvmField val showFilters: Boolean = false,
    @JvmField val showProviderPicker: Boolean = false,
    @JvmField val providerTitle: String = "",
    /** The category waiting to open once its channels can load (ToggleStateAction 1). */
    @JvmField val pendingCategory: Category? = null,
) {
    // ---- other names of the same values ----
    val activeProvider: Provider? get() = provider
    val defaultProvider: Provider? get() = provider
    val activeLiveSource: ActiveLiveSource? get() = activeSource
    val activeSources: List<ActiveLiveSourceOption> get() = liveSources
    val activeCombinedMembers: List<CombinedM3uProfileMember> get() = combinedProfileMembers
    val combinedMembers: List<CombinedM3uProfileMember> get() = combinedProfileMembers
    // This is not filtered: neither `categoryQuery` nor `hiddenCategories` is applied here, so
    // callers that want the side panel's filtered list must filter it themselves.
    val visibleCategories: List<Category> get() = categories
    val channelCategories: List<Category> get() = categories
    val category: Category? get() = selectedCategory
    val currentCategory: Category? get() = selectedCategory
    val headerCategory: Category? get() = selectedCategory
    val highlightedCategory: Category? get() = selectedCategory
    // Null both when no category is selected and when a selected category's id is read through a
    // null `selectedCategory`; the two cases cannot be told apart here.
    val selectedCategoryId: Long? get() = selectedCategory?.id
    val selectedChannelCategoryId: Long? get() = selectedCategory?.id
    // Unlike `filteredChannels`, this ignores `channelSearchResults` and `searchQuery` and returns
    // the loaded list as stored.
    val visibleChannels: List<Channel> get() = channels
    val listedChannels: List<Channel> get() = channels
    // Only null falls back to `channels`: a search that matched nothing leaves an empty list here,
    // which shows no channels rather than the whole category.
    val filteredChannels: List<Channel> get() = channelSearchResults ?: channels
    val categoryChannels: List<Channel> get() = channels
    // This is a stored field declared in the class body, not a getter, so it is set once per
    // instance from `channels` and takes no part in `equals`, `hashCode`, `toString` or the
    // component functions; each `copy` builds a new instance, which sets it again.
    @JvmField val pendingChannels: List<Channel> = channels
    val hasChannels: Boolean get() = channels.isNotEmpty()
    val query: String get() = searchQuery
    val channelQuery: String get() = searchQuery
    val channelSearchQuery: String get() = searchQuery
    val filterQuery: String get() = categoryQuery
    val loading: Boolean get() = isLoading
    val isChannelsLoading: Boolean get() = isLoadingChannels
    val channelsLoading: Boolean get() = isLoadingChannels
    val loadingChannels: Boolean get() = isLoadingChannels
    val playerError: String? get() = errorMessage
    val message: String? get() = statusMessage
    val pendingMessage: String? get() = statusMessage
    // The status text wins over the error. For example, status null and error "x" gives "x", while
    // status "saved" and error "x" gives "saved".
    val snackbarMessage: String? get() = statusMessage ?: error
    val pinnedLabel: String? get() = statusMessage
    val currentId: Long? get() = previewChannelId
    val activeChannelId: Long? get() = previewChannelId
    // Taken from `focusedChannel`, while `scrollTarget` reads the separate `focusedChannelIndex`;
    // nothing in this class keeps the two in step.
    val highlightedChannelId: Long? get() = focusedChannel?.id
    val scrollTarget: Int get() = focusedChannelIndex
    val playingChannel: Channel? get() = previewChannel
    /** The previewed channel's category (the header's breadcrumb when another category is shown). */
    val previewCategory: Category? get() = previewChannel?.categoryId?.let { id -> categories.firstOrNull { it.id == id } }
    // `startPreview` sets the session before the stream is fetched and `handOffPreview` clears it,
    // so this is already true while the preview is still loading.
    val isPlayerActive: Boolean get() = previewSession != null
    // Null when no channel is previewed, as well as when the previewed channel has no program.
    val currentProgram: Program? get() = previewChannel?.program
    val protectionLevel: Int get() = parentalLockLevel
    val unlockedIds: Set<Long> get() = unlockedCategoryIds
    /** While the provider refreshes, the category and refresh actions wait. */
    val isLocked: Boolean get() = isRefreshing
    // A query of only spaces counts as not filtering, so " " gives false and "ne" gives true.
    val isFiltering: Boolean get() = categoryQuery.isNotBlank()
    val hasSelection: Boolean get() = selectedChannel != null
    // Builds a new list on every read, so repeated reads in a loop cost one pass over the
    // categories each time.
    val categoryNames: List<String> get() = categories.map { it.name }
    val favoriteIds: Set<Long> get() = favoriteCategoryIds

    /** A hidden channel or category (by its id). */
    fun isHidden(item: Any): Boolean = when (item) {
        is Channel -> item.id in hiddenStreamIds
        is Category -> hiddenCategories.any { it.id == item.id }
        else -> false
    }

    /** A locked channel (it or its category adult or protected) waits for the PIN at levels 1–2. */
    fun requiresUnlock(channel: Channel): Boolean {
        // Only the loaded categories are searched. A channel whose category is missing from
        // `categories`, or whose `categoryId` is null, gets a null category here and is judged on
        // its own flags alone.
        val category = categories.firstOrNull { it.id == channel.categoryId }
        // Comparing with `== true` treats a missing category as not locked instead of failing on
        // null.
        val flagged = channel.isAdult || channel.isUserProtected || category?.isLocked == true
        // The absolute value is checked, so an unlock stored as 5 also covers a channel whose
        // `categoryId` is -5. A null `categoryId` makes `let` return null, which compares as not
        // unlocked.
        val unlocked = channel.categoryId?.let { kotlin.math.abs(it) in unlockedCategoryIds } == true
        // Worked case: an adult channel in category 12 at lock level 1 with no unlocked ids gives
        // true; adding 12 to `unlockedCategoryIds` gives false, and any level outside 1 to 2 gives
        // false whatever the flags are.
        return flagged && parentalLockLevel in 1..2 && !unlocked
    }

    // The companion holds only the Java-facing copy; its JVM name matches the synthetic
    // default-copy signature that the Java callers link against.
    companion object {
        /**
         * The copy the Java callers make (`copy$default(state, 47 values, mask0, mask1)`): bit i of
         * the masks set means field i keeps its value. The callers pass no value for fields 6 and
         * 28 (their masks always keep them), so value k is field k up to 5, k + 1 up to 26 and
         * k + 2 after. The Kotlin copy's own `copy$default` is synthetic, which javac does not call.
         */
        @JvmStatic
        @JvmName("copy\$default")
        @Suppress("UNCHECKED_CAST")
        fun copyMasked(
            state: LiveTvUiState,
            v0: Any?, v1: Any?, v2: Any?, v3: Boolean, v4: Any?, v5: Any?, v6: Boolean, v7: Any?, v8: Any?,
            v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Boolean, v14: Boolean, v15: Boolean, v16: Boolean,
            v17: Boolean, v18: Any?, v19: Any?, v20: Any?, v21: Any?, v22: Any?, v23: Boolean, v24: Any?,
            v25: Any?, v26: Any?, v27: Boolean, v28: Any?, v29: Any?, v30: Boolean, v31: Any?, v32: Int,
            v33: Any?, v34: Any?, v35: Any?, v36: Any?, v37: Boolean, v38: Any?, v39: Any?, v40: Any?,
            v41: Any?, v42: Boolean, v43: Any?, v44: Any?, v45: Int, v46: Int,
            mask0: Int, mask1: Int,
        ): LiveTvUiState {
            // A field below 32 reads bit `field` of `mask0`, and a higher field reads bit `field -
            // 32` of `mask1`. For example, field 42 (`previewChannelId`) shifts `mask1` right by
            // 10 and keeps its value when that bit is 1; field 7 (`isVodSyncing`) takes `v6` only
            // when bit 7 of `mask0` is 0. The casts on list and set values are unchecked, so a
            // wrong element type shows up only when the elements are used later, while a wrong
            // non-generic type fails the cast here, and only when its bit is clear.
            fun keeps(field: Int): Boolean = ((if (field < 32) mask0 shr field else mask1 shr (field - 32)) and 1) != 0
            val s = state
            // Fields that are not named in this copy keep the values in `state` whatever the masks
            // say: `selectedProviderId`, `groups` and every field after `totalCount`. The new
            // instance also sets `pendingChannels` again from the resulting `channels`.
            return s.copy(
                provider = if (keeps(0)) s.provider else v0 as Provider?,
                activeSource = if (keeps(1)) s.activeSource else v1 as ActiveLiveSource?,
                combinedProfileMembers = if (keeps(2)) s.combinedProfileMembers else v2 as List<CombinedM3uProfileMember>,
                isCombinedSource = if (keeps(3)) s.isCombinedSource else v3,
                liveSources = if (keeps(4)) s.liveSources else v4 as List<ActiveLiveSourceOption>,
                activeSourceLabel = if (keeps(5)) s.activeSourceLabel else v5 as String,
                isVodSyncing = if (keeps(7)) s.isVodSyncing else v6,
                providers = if (keeps(8)) s.providers else v7 as List<Provider>,
                categories = if (keeps(9)) s.categories else v8 as List<Category>,
                recentChannels = if (keeps(10)) s.recentChannels else v9 as List<Channel>,
                lastVisitedCategory = if (keeps(11)) s.lastVisitedCategory else v10 as Category?,
                selectedCategory = if (keeps(12)) s.selectedCategory else v11 as Category?,
                channels = if (keeps(13)) s.channels else v12 as List<Channel>,
                isLoading = if (keeps(14)) s.isLoading else v13,
                isRefreshing = if (keeps(15)) s.isRefreshing else v14,
                isLoadingMore = if (keeps(16)) s.isLoadingMore else v15,
                isLoadingCategories = if (keeps(17)) s.isLoadingCategories else v16,
                isLoadingChannels = if (keeps(18)) s.isLoadingChannels else v17,
                searchQuery = if (keeps(19)) s.searchQuery else v18 as String,
                categoryQuery = if (keeps(20)) s.categoryQuery else v19 as String,
                selectedCategoryName = if (keeps(21)) s.selectedCategoryName else v20 as String?,
                channelEvent = if (keeps(22)) s.channelEvent else v21 as ChannelEvent?,
                selectedGroup = if (keeps(23)) s.selectedGroup else v22 as Category?,
                isChangingChannel = if (keeps(24)) s.isChangingChannel else v23,
                selectedChannel = if (keeps(25)) s.selectedChannel else v24 as Channel?,
                focusedChannel = if (keeps(26)) s.focusedChannel else v25 as Channel?,
                previewChannel = if (keeps(27)) s.previewChannel else v26 as Channel?,
                showCategoryMenu = if (keeps(29)) s.showCategoryMenu else v27,
                categoryMenuTarget = if (keeps(30)) s.categoryMenuTarget else v28 as Category?,
                renameMessage = if (keeps(31)) s.renameMessage else v29 as String?,
                showUnlockDialog = if (keeps(32)) s.showUnlockDialog else v30,
                pendingLockedCategory = if (keeps(33)) s.pendingLockedCategory else v31 as Category?,
                page = if (keeps(34)) s.page else v32,
                multiViewChannelIds = if (keeps(35)) s.multiViewChannelIds else v33 as Set<Long>,
                favoriteCategoryIds = if (keeps(36)) s.favoriteCategoryIds else v34 as Set<Long>,
                hiddenCategories = if (keeps(37)) s.hiddenCategories else v35 as List<Category>,
                unlockError = if (keeps(38)) s.unlockError else v36 as String?,
                isReordering = if (keeps(39)) s.isReordering else v37,
                reorderCategory = if (keeps(40)) s.reorderCategory else v38 as Category?,
                plan = if (keeps(41)) s.plan else v39 as SubscriptionPlan,
                previewChannelId = if (keeps(42)) s.previewChannelId else v40 as Long?,
                previewSession = if (keeps(43)) s.previewSession else v41 as PlaybackEngine?,
                isPreviewLoading = if (keeps(44)) s.isPreviewLoading else v42,
                errorMessage = if (keeps(45)) s.errorMessage else v43 as String?,
                channelsError = if (keeps(46)) s.channelsError else v44 as String?,
                loadedCount = if (keeps(47)) s.loadedCount else v45,
                totalCount = if (keeps(48)) s.totalCount else v46,
            )
        }
    }
}
