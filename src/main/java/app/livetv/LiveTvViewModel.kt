/*
 * Holds the live-TV screen's state in one MutableStateFlow of LiveTvUiState, which many coroutines
 * started in two init blocks fill from repository, preference, sync and billing flows, each
 * copying its value in with update. The provider id list from providerIdsFor drives the category,
 * history and favourite queries, and flatMapLatest restarts them whenever that list changes.
 * Selecting a category stops any preview, clears the list, resets the paging limits and starts a
 * new cancellable channelJob; loaders hand their results to showChannels, which drops them once
 * another category is selected. Current programmes are fetched in small batches for the visible
 * rows, merged into currentProgramsByChannel and pruned when the channel list changes. Many
 * aliases and companion statics expose the same flows and methods under other names for Java
 * callers.
 */
package app.livetv

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.TvInputChannelSyncManager
import app.channel.ChannelSlots
import app.library.CategoryUnlocker
import app.library.SettingsParentalUnlockRequest
import app.library.flow.PreferencesRepository
import app.livepreview.LivePreviewHandoffController
import app.subscription.BillingStandIn
import app.subscription.SubscriptionPlan
import app.playback.PlaybackEngine
import app.plugin.PluginManager
import app.recording.ParentalControlManager
import repository.CategoryRepository
import repository.ChannelRepository
import repository.CombinedM3uRepository
import repository.EpgRepository
import repository.EpgKey as EpgRequest
import repository.FavoriteRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import app.sync2.CatalogSource
import com.evvonia.app.SwitchingProvider
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ActiveLiveSourceOption
import com.evvonia.domain.model.Provider
import app.sync.LiveSourceBuilder
import com.evvonia.domain.model.VirtualGroup
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import androidx.datastore.preferences.core.longPreferencesKey

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class LiveTvViewModel @Inject constructor(
    @JvmField val application: Application,
    @JvmField val providerRepository: ProviderRepository,
    @JvmField val combinedM3uRepository: CombinedM3uRepository,
    @JvmField val channelRepository: ChannelRepository,
    @JvmField val categoryRepository: CategoryRepository,
    @JvmField val favoriteRepository: FavoriteRepository,
    @JvmField val preferencesRepository: PreferencesRepository,
    @JvmField val epgRepository: EpgRepository,
    @JvmField val playbackHistoryRepository: PlaybackHistoryRepository,
    @JvmField val mediaSession: android.support.v4.media.session.o_2,
    @JvmField val library: CategoryUnlocker,
    @JvmField val parentalControlManager: ParentalControlManager,
    @JvmField val syncManager: CatalogSource,
    tvInputChannelSyncManager: TvInputChannelSyncManager,
    @JvmField val multiViewManager: ChannelSlots,
    @JvmField val livePreviewHandoffManager: LivePreviewHandoffController,
    @JvmField val pluginManager: PluginManager,
    @JvmField val playerEngineProvider: SwitchingProvider<*>
) : ViewModel() {
    /**
     * sourceJob, categoryJob, epgJob and syncJob are cancelled in onCleared, and previewJob and
     * retryJob in stop(); every job runs in viewModelScope, so all of them also end when the
     * ViewModel is cleared.
     */
    @JvmField var sourceJob: Job? = null
    @JvmField var categoryJob: Job? = null
    @JvmField var epgJob: Job? = null
    @JvmField var syncJob: Job? = null
    @JvmField var previewJob: Job? = null
    @JvmField var retryJob: Job? = null
    /**
     * Only stop() releases this session, and it does so in a fixed order: first the handoff
     * controller, then stop, then release, then the field is set to null.
     */
    @JvmField var playerSession: PlaybackEngine? = null
    /**
     * stop() increases this whenever a session exists, so a callback that kept an older value
     * fails isCurrentSession. For example, a preview started at generation 3 that is stopped moves
     * this to 4, and a late callback that still carries 3 gets false.
     */
    @JvmField var sessionGeneration: Long = 0L

    /**
     * Every write goes through update, which retries its copy until the compare-and-set succeeds,
     * so the collectors in the init blocks never overwrite each other's fields.
     */
    @JvmField val state = MutableStateFlow(LiveTvUiState())

    /** The channel whose split-screen dialog is open (LiveTvDialogs), set by "Add to split screen" and its colour key. */
    val splitTarget = androidx.compose.runtime.mutableStateOf<SidebarItem?>(null)

    val stateFlow: StateFlow<LiveTvUiState> = state.asStateFlow()

    /**
     * The init collector below subscribes for as long as viewModelScope lives, so the five-second
     * WhileSubscribed grace only matters once the scope ends; until the first value arrives, the
     * default RemoteShortcutPreferences() is used.
     */
    private val preferencesState = preferencesRepository.remoteShortcutQuery.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = RemoteShortcutPreferences()
    )
    /**
     * This is the order restoreChannelOrder puts back. applyChannelOrder sets it, and
     * selectCategory and clearSelection empty it, so a restore right after a category switch
     * leaves an empty list.
     */
    @JvmField val channelOrderSnapshot = MutableStateFlow<List<Channel>>(emptyList())
    /**
     * Also used as the recent-history limit in the third init collector, so raising it queries
     * history again; selectCategory resets it to 200 and the prefetch limit to 300.
     */
    @JvmField val visibleChannelLimit = MutableStateFlow(200)
    @JvmField val prefetchChannelLimit = MutableStateFlow(300)
    private val selectedChannel = MutableStateFlow<Channel?>(null)
    /**
     * Holds the ids of the visible rows plus the anchor. The collector below uses collectLatest,
     * so a newer set cancels a programme lookup that is still running.
     */
    private val selectedChannelIds = MutableStateFlow<Set<Long>>(emptySet())
    /**
     * Keyed by the channels' epgTargetKey strings. New lookups are merged with +, so a key that is
     * fetched again overwrites the older programme.
     */
    @JvmField val currentProgramsByChannel = MutableStateFlow<Map<String, Program>>(emptyMap())
    /**
     * Rebuilt by two collectors, one in the first init block and one in observeCombinedCategories.
     * unlockCategory reads it to find a provider when none is selected.
     */
    @JvmField var combinedCategoryMap: Map<Long, CombinedCategory> = emptyMap()

    // ---- the other names the first commit's pieces give these, and the state they share ----
    @JvmField val context: Context = application
    val appContext: Context get() = application
    val _state: MutableStateFlow<LiveTvUiState> get() = state
    val uiState: MutableStateFlow<LiveTvUiState> get() = state
    val repository: MutableStateFlow<LiveTvUiState> get() = state
    val favoritesRepository: FavoriteRepository get() = favoriteRepository
    val historyRepository: PlaybackHistoryRepository get() = playbackHistoryRepository
    val sessionProvider: SwitchingProvider<*> get() = playerEngineProvider
    /**
     * The aliases here are the same MutableStateFlow instances, not copies, so a write through
     * pageSizeState changes visibleChannelLimit and therefore the history query.
     */
    @JvmField val listState = channelOrderSnapshot
    @JvmField val pageSizeState = visibleChannelLimit
    @JvmField val prefetchDistanceState = prefetchChannelLimit
    @JvmField val channelFilterState = currentProgramsByChannel
    @JvmField val programsByKey = currentProgramsByChannel

    /** The category the route asked for, kept until the category list holds it (SelectCategoryById, StoreActions 4). */
    @JvmField val selectedIdsState = MutableStateFlow<Long?>(null)
    /**
     * This is the same flow object as selectedIdsState and holds the same category id.
     */
    @JvmField val selectedChannelState = selectedIdsState
    @JvmField var prefetchJob: Job? = null
    @JvmField val prefetchResults = MutableStateFlow<Map<String, Program>>(emptyMap())
    @JvmField val searchDebounce = MutableStateFlow(300)
    @JvmField var channelJob: Job? = null

    /** The provider's own live categories (the first collector below), before the screen's list is built from them. */
    private val providerCategories = MutableStateFlow<Pair<List<Long>, List<Category>>?>(null)

    /** The channels of the selected category as loaded, before favourites and programmes are marked on them. */
    private val loadedChannels = MutableStateFlow<List<Channel>>(emptyList())
    /**
     * A read-only view of loadedChannels; showChannels is its only writer in this class.
     */
    val liveChannels: Flow<List<Channel>> = loadedChannels
    /**
     * LiveTvPreferences receives the live state flow itself, not a snapshot of it.
     */
    @JvmField val preferences = LiveTvPreferences(preferencesRepository, state)
    private val searchTriggers = MutableStateFlow(0)
    val searchTrigger: Flow<Int> = searchTriggers
    /** The content type of the channel list (0, live), which the search queries of ChannelSearchCoroutine take. */
    val channelTypeId: Flow<Int> = flowOf(0)
    /**
     * The MutableStateFlow is created inline and not kept anywhere, so this flow holds an empty
     * list for the life of the ViewModel.
     */
    val notices: StateFlow<List<String>> = MutableStateFlow<List<String>>(emptyList()).asStateFlow()

    /**
     * Each collector needs its own launch because collect suspends until its flow ends. When the
     * ViewModel is built on the main thread, viewModelScope's Main.immediate dispatcher runs each
     * launch up to its first suspension before init goes on, so these collectors must not touch
     * properties declared further down.
     */
    init {
        viewModelScope.launch {
            providerRepository.activeProvider.collect { provider ->
                state.update { it.copy(provider = provider) }
            }
        }
        viewModelScope.launch {
            combinedM3uRepository.activeLiveSource.collect { source ->
                state.update { it.copy(activeSource = source) }
            }
        }
        viewModelScope.launch {
            combinedM3uRepository.activeProfileMembers.collect { members ->
                state.update { it.copy(combinedProfileMembers = members) }
            }
        }
        // associateBy keeps the last category for a repeated id.
        viewModelScope.launch {
            combinedM3uRepository.combinedCategories.collect { categories ->
                combinedCategoryMap = categories.associateBy { it.id }
            }
        }
        // providerIdsFor runs on every state change, but distinctUntilChanged compares the lists
        // by content, so categories are only queried again when the provider ids change. The ids
        // are paired with the result so observeProviderCategories can ignore lists that belong to
        // another source.
        viewModelScope.launch {
            state
                .map { providerIdsFor(it) }
                .distinctUntilChanged()
                .flatMapLatest { providerIds -> categoryRepository.observeLiveCategories(providerIds).map { providerIds to it } }
                .collect { categories -> providerCategories.value = categories }
        }
        // With no provider the pinned set becomes empty, and a change of provider cancels the
        // previous provider's pinned-category flow.
        viewModelScope.launch {
            state
                .map { it.provider?.id }
                .distinctUntilChanged()
                .flatMapLatest { providerId ->
                    if (providerId == null) {
                        flowOf(emptySet())
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (preferencesRepository.pinnedCategories(providerId, ContentType.LIVE) as Flow<Set<Long>>)
                    }
                }
                .collect { ids -> state.update { it.copy(favoriteCategoryIds = ids) } }
        }
        // Whenever the provider ids or the visible limit change, the history query starts again.
        // The Recent count is the number of distinct live channel ids; for example, live entries
        // for channels 5, 5 and 7 plus one non-live entry give a count of 2.
        viewModelScope.launch {
            combine(
                state.map { providerIdsFor(it) }.distinctUntilChanged(),
                visibleChannelLimit
            ) { providerIds, limit -> providerIds to limit }
                .flatMapLatest { (providerIds, limit) -> observeRecentHistory(providerIds, limit) }
                .collect { history -> updateVirtualCategoryCount(historyToStreams(history).size) }
        }
        // With no provider the lookup is skipped. Only channels from the current list whose ids
        // were selected are looked up, and existing entries are passed in so keys already known
        // are not fetched again; an empty result leaves the map untouched.
        viewModelScope.launch {
            selectedChannelIds.collectLatest { ids ->
                val providerId = state.value.provider?.id ?: return@collectLatest
                val channels = state.value.channels.filter { it.id in ids }
                val programs = loadCurrentPrograms(providerId, channels, currentProgramsByChannel.value)
                if (programs.isNotEmpty()) {
                    currentProgramsByChannel.update { it + programs }
                }
            }
        }
        // Recent is built from history and not from favourites, which is why it is left out of the
        // rebuild here.
        viewModelScope.launch {
            syncManager.syncCompleted.collect {
                val category = state.value.selectedCategory
                // Only a selected virtual category other than Recent is rebuilt after a sync completes.
                if (category != null && category.isVirtual && category.id != -998L) {
                    val channels = loadVirtualCategoryChannels(category)
                    state.update { it.copy(channels = channels) }
                }
            }
        }
        viewModelScope.launch {
            multiViewManager.activeChannelIds.collect { ids ->
                state.update { it.copy(multiViewChannelIds = ids) }
            }
        }
        // The map is pruned to the keys of the new list; epgKeysOf drops channels with streamId 0
        // or less, so their programmes are removed as well.
        viewModelScope.launch {
            state
                .map { it.channels }
                .distinctUntilChanged()
                .collect { channels ->
                    val keys = epgKeysOf(channels).toSet()
                    currentProgramsByChannel.update { programs -> programs.filterKeys { it in keys } }
                }
        }
        // A blank query sets the results to null instead of an empty list. The match is a
        // case-insensitive substring over the channel list as it is when the query changes, and a
        // later change to the list alone does not run the search again.
        viewModelScope.launch {
            state
                .map { it.searchQuery }
                .distinctUntilChanged()
                .collectLatest { query ->
                    val results = if (query.isBlank()) {
                        null
                    } else {
                        state.value.channels.filter { it.name.contains(query, ignoreCase = true) }
                    }
                    state.update { it.copy(channelSearchResults = results) }
                }
        }
        viewModelScope.launch {
            preferencesState.collect { preferences ->
                state.update { it.copy(remoteShortcuts = preferences) }
            }
        }
        // syncData also writes isRefreshing, so whichever of the two writes last decides the value
        // shown.
        viewModelScope.launch {
            syncManager.isSyncing.collect { syncing ->
                state.update { it.copy(isRefreshing = syncing) }
            }
        }
    }

    /**
     * Because this is declared after the first init block, its stateIn is set up only after those
     * collectors have launched; it follows the provider ids just as the category flow does.
     */
    val liveFavorites: StateFlow<List<Favorite>> = state
        .map { providerIdsFor(it) }
        .distinctUntilChanged()
        .flatMapLatest { providerIds -> observeFavorites(providerIds) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )

    /**
     * Uses the same filter as the combined branch of providerIdsFor, but it does so whatever the
     * active source is.
     */
    private fun enabledSourceProviderIds(): List<Long> =
        state.value.combinedProfileMembers
            .filter { it.enabled }
            .map { it.providerId }

    /**
     * Only Xtream Codes and Stalker portal providers are looked up; any other type, or no provider
     * at all, returns an empty map.
     */
    suspend fun loadCurrentPrograms(
        providerId: Long,
        channels: List<Channel>,
        existing: Map<String, Program>
    ): Map<String, Program> {
        val providerType = state.value.provider?.type
        if (providerType != ProviderType.XTREAM_CODES && providerType != ProviderType.STALKER_PORTAL) {
            return emptyMap()
        }
        // A channel is fetched only if it has a key, a positive streamId and no programme already
        // known for it.
        val missing = channels.filter { channel ->
            val key = channel.epgTargetKey()
            key != null && channel.streamId > 0L && !existing.containsKey(key)
        }
        if (missing.isEmpty()) return emptyMap()
        val now = System.currentTimeMillis()
        // At most ten channels are requested per call; the rest are picked up on a later change of
        // selection, since they are still missing from the map.
        val batch = missing.take(10)
        val results = providerRepository.getShortEpg(
            providerId,
            batch.map { EpgRequest(it.epgChannelId, it.streamId) },
            6
        )
        // A failed or missing result gives an empty list and the channel is left out, so it stays
        // missing and is asked for again next time.
        return batch.mapNotNull { channel ->
            val result = results[EpgRequest(channel.epgChannelId, channel.streamId)]
            val programs = (result as? Result.Success<List<Program>>)?.data ?: emptyList()
            // The programme airing now is preferred, and otherwise the first one listed. For
            // example, with 10:00–10:30 and 10:30–11:00 at 10:45, the second is chosen; if all of
            // them lie in the future, the first is chosen.
            val program = programs.firstOrNull { it.startTime <= now && it.endTime > now } ?: programs.firstOrNull()
            val key = channel.epgTargetKey()
            if (key == null || program == null) null else key to program
        }.toMap()
    }

    /**
     * A callback counts as current only if both the generation and the previewed channel still
     * match.
     */
    fun isCurrentSession(sessionId: Long, channelId: Long): Boolean =
        sessionId == sessionGeneration && state.value.previewChannelId == channelId

    /**
     * Reads one snapshot of each flow with first(), so the returned list does not follow later
     * changes to the favourites.
     */
    private suspend fun loadVirtualCategoryChannels(category: Category): List<Channel> {
        // -998 is the recently watched category, which has no favorite channels
        if (!category.isVirtual || category.id == -998L) {
            return emptyList()
        }
        // -999 lists all favorites; other virtual ids are negated favorite group ids
        val groupId = if (category.id == -999L) null else -category.id
        val favorites = if (groupId != null) {
            favoriteRepository.observeGroupFavorites(groupId).first()
        } else {
            observeFavorites(currentProviderIds()).first()
        }
        val channelIds = favorites
            .sortedBy { it.position }
            .map { it.contentId }
        return observeChannels(channelIds).first()
    }

    /**
     * With one provider, the result is trimmed to the limit. With several, each provider may
     * return up to the limit, the lists are merged newest first and cut again; for example, a
     * limit of 200 over three providers keeps 200 of up to 600 entries. combine only emits once
     * every provider's flow has emitted.
     */
    private fun observeRecentHistory(providerIds: List<Long>, limit: Int): Flow<List<PlaybackHistory>> =
        when (providerIds.size) {
            0 -> flowOf(emptyList())
            1 -> playbackHistoryRepository.observeRecentHistory(limit, providerIds.first())
                .map { it.take(limit) }
            else -> combine(
                providerIds.map { providerId -> playbackHistoryRepository.observeRecentHistory(limit, providerId) }
            ) { lists ->
                lists.toList().flatten().sortedByDescending { it.lastWatchedAt }.take(limit)
            }
        }

    /**
     * Sorting by streamId before distinctBy means the lowest streamId wins among channels that
     * share an epgChannelId; for example, stream 9 and stream 4 on channel "a" keep stream 4's
     * key.
     */
    private fun epgKeysOf(channels: List<Channel>): List<String> =
        channels.asSequence()
            .filter { it.streamId > 0L }
            .sortedWith(compareBy { it.streamId })
            .distinctBy { it.epgChannelId }
            .mapNotNull { it.epgTargetKey() }
            .toList()

    /**
     * Only the Recent category (-998) receives the count; all the other categories are copied
     * unchanged.
     */
    fun updateVirtualCategoryCount(count: Int) {
        state.update {
            it.copy(
                categories = it.categories.map { category ->
                    if (category.id == -998L) {
                        category.copy(count = count)
                    } else {
                        category
                    }
                }
            )
        }
    }

    /**
     * With no active source the selected provider is used, or an empty list if there is none; for
     * a combined source the enabled members are kept in member order.
     */
    fun providerIdsFor(current: LiveTvUiState): List<Long> =
        when (val source = current.activeSource) {
            is ActiveLiveSource.ProviderSource -> listOf(source.providerId)
            is ActiveLiveSource.CombinedM3uSource -> current.combinedProfileMembers
                .filter { it.enabled }
                .map { it.providerId }
            null -> current.provider?.id?.let { listOf(it) } ?: emptyList()
        }

    private fun currentProviderIds(): List<Long> = providerIdsFor(state.value)

    /**
     * Building a set removes duplicates, and the anchor is included even if it is not among the
     * ids; an equal set leaves the flow alone, so the programme lookup does not restart.
     */
    fun updateSelectedChannels(channelIds: List<Long>, anchorId: Long?) {
        val selection = buildSet {
            addAll(channelIds)
            if (anchorId != null) {
                add(anchorId)
            }
        }
        if (selectedChannelIds.value != selection) {
            selectedChannelIds.value = selection
        }
    }

    fun dismissPlaylistActionMessage() {
        state.update { it.copy(playlistActionMessage = null, playlistActionKind = 0) }
    }

    fun dismissUnlockDialog() {
        state.update {
            it.copy(
                pendingLockedCategory = null,
                unlockError = null,
                showUnlockDialog = false
            )
        }
    }

    /**
     * While the search field has focus, the query is kept so that text being typed is not erased.
     */
    fun clearChannelSearch() {
        if (!state.value.isSearchFocused) {
            state.update { it.copy(searchQuery = "", channelSearchResults = null) }
        }
    }

    /**
     * Nothing happens when no session exists, and in that case the jobs and the state are left
     * alone. The generation is increased before anything else, so callbacks that arrive during
     * teardown are already treated as stale.
     */
    fun stop() {
        if (playerSession != null) {
            sessionGeneration += 1L
            previewJob?.cancel()
            retryJob?.cancel()
            previewJob = null
            retryJob = null
            livePreviewHandoffManager.releaseSession(playerSession)
            playerSession?.stop()
            playerSession?.release()
            playerSession = null
            state.update {
                it.copy(
                    previewSession = null,
                    isPreviewPlaying = false,
                    previewChannel = null,
                    errorMessage = null
                )
            }
        }
    }

    /**
     * The preview stops before the list is emptied. focusedChannelIndex goes back to 0 so the
     * focus does not point past the end of the emptied list.
     */
    fun clearSelection() {
        stop()
        channelOrderSnapshot.value = emptyList()
        // The rows on screen go with the list, so the rows shown when it comes back ask for their programmes again.
        selectedChannelIds.value = emptySet()
        state.update {
            it.copy(
                channels = emptyList(),
                isRefreshing = false,
                isLoadingChannels = false,
                focusedChannelIndex = 0
            )
        }
    }

    /**
     * The override is public, which is wider than ViewModel's protected onCleared, so the method
     * can also be called from outside the class.
     */
    public override fun onCleared() {
        sourceJob?.cancel()
        categoryJob?.cancel()
        epgJob?.cancel()
        syncJob?.cancel()
        stop()
    }

    fun clearSearchFocus() {
        state.update { it.copy(isSearchFocused = false) }
    }

    fun restoreChannelOrder() {
        state.update {
            it.copy(
                channels = channelOrderSnapshot.value,
                reorderChannel = null,
                reorderTarget = null
            )
        }
    }

    fun refreshCategory(category: Category) {
        // -1000000 marks a category that cannot be refreshed on its own
        if (!state.value.isLoading && !category.isVirtual && category.id != -1000000L) {
            state.value.provider?.let { provider ->
                val providerId = provider.id
                viewModelScope.launch {
                    channelRepository.refreshCategory(providerId, category.id)
                }
            }
        }
    }

    /**
     * The ids are returned in the order given; ids the repository does not know are dropped, and a
     * repeated id appears once per repeat. For example, [7, 3, 9] with only 3 and 7 found gives
     * [7, 3].
     */
    fun observeChannels(channelIds: List<Long>): Flow<List<Channel>> {
        if (channelIds.isEmpty()) {
            return flowOf(emptyList())
        }
        return channelRepository.getChannelsByIds(channelIds).map { channels ->
            // keep the requested id order
            val channelsById = channels.associateBy { it.id }
            channelIds.mapNotNull { channelsById[it] }
        }
    }

    /**
     * indexOf uses equals and finds the first equal channel; the last row cannot move down.
     */
    fun moveChannelDown(channel: Channel) {
        val channels = state.value.channels.toMutableList()
        val index = channels.indexOf(channel)
        if (index >= 0 && index < channels.size - 1) {
            channels.removeAt(index)
            channels.add(index + 1, channel)
            state.update { it.copy(channels = channels) }
        }
    }

    /**
     * The first row cannot move up; the list is written back only after the move succeeds.
     */
    fun moveChannelUp(channel: Channel) {
        val channels = state.value.channels.toMutableList()
        val index = channels.indexOf(channel)
        if (index > 0) {
            channels.removeAt(index)
            channels.add(index - 1, channel)
            state.update { it.copy(channels = channels) }
        }
    }

    fun observeFavorites(providerIds: List<Long>): Flow<List<Favorite>> =
        when (providerIds.size) {
            0 -> flowOf(emptyList())
            1 -> favoriteRepository.observeFavorites(providerIds.first(), ContentType.LIVE)
            else -> favoriteRepository.observeFavoritesForProviders(providerIds, ContentType.LIVE)
        }

    fun dismissCategoryMenu() {
        state.update { it.copy(showCategoryMenu = false, categoryMenuTarget = null) }
    }

    /**
     * Selecting the category that is already selected does nothing, so a reload has to go through
     * loadChannels. Virtual categories and ids of zero or below are passed to parental control as
     * null.
     */
    fun selectCategory(category: Category) {
        if (state.value.selectedCategory?.id == category.id) {
            return
        }
        if (!state.value.isLoading) {
            state.value.provider?.let { provider ->
                val liveCategoryId = category.id.takeUnless { category.isVirtual || it <= 0L }
                parentalControlManager.setActiveCategory(provider.id, liveCategoryId)
            }
        }
        stop()
        channelOrderSnapshot.value = emptyList()
        state.update {
            it.copy(
                selectedCategory = category,
                channels = emptyList(),
                isRefreshing = false,
                isLoadingChannels = true,
                focusedChannelIndex = 0
            )
        }
        selectedChannel.value = null
        // Recent does not get a guide refresh.
        if (!state.value.isLoading && category.id != -998L) {
            val providerId = state.value.provider?.id
            if (providerId != null) {
                viewModelScope.launch {
                    epgRepository.refreshCategoryEpg(providerId, category.id)
                }
            }
        }
        // The earlier loader is cancelled and the paging limits are reset before the new loader
        // starts, so the new category begins at 200 visible and 300 prefetched.
        channelJob?.cancel()
        visibleChannelLimit.value = 200
        prefetchChannelLimit.value = 300
        channelJob = viewModelScope.launch {
            CategoryContentLoader(this@LiveTvViewModel, category)()
        }
        rememberVisitedCategory(category)
    }

    /**
     * Whether the category is pinned or unpinned depends on favoriteCategoryIds at the moment of
     * the call.
     */
    fun toggleFavorite(category: Category) {
        if (state.value.isLoading || category.isVirtual || category.id == -1000000L) {
            return
        }
        state.value.provider?.let { provider ->
            val providerId = provider.id
            val shouldFavorite = category.id !in state.value.favoriteCategoryIds
            viewModelScope.launch {
                SetCategoryPinned(this@LiveTvViewModel, providerId, category, shouldFavorite)()
            }
        }
    }

    /**
     * Without a selected provider, the provider comes from the first binding of the combined
     * category; if there is none, an error is returned before any unlock is tried. After a
     * successful unlock selectCategory runs, and it does nothing if the category is already
     * selected.
     */
    suspend fun unlockCategory(category: Category, pin: String): Result<Unit> {
        val selectedProvider = state.value.provider
        val providerId = if (selectedProvider == null) {
            combinedCategoryMap[category.id]?.bindings?.firstOrNull()?.providerId
                ?: return Result.error("Locked category context is unavailable.")
        } else {
            selectedProvider.id
        }
        val result = library.unlock(
            SettingsParentalUnlockRequest(
                providerId = providerId,
                categoryId = category.id,
                pin = pin
            )
        )
        if (result is Result.Success) {
            selectCategory(category)
        }
        return result
    }

    // ---- Members the first commit's pieces call (LiveTvViewModel's missing part) ----

    val favoriteCategoryIds: StateFlow<Set<Long>> = state
        .map { it.favoriteCategoryIds }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    init {
        // The active source and provider drive the category and channel collections (ActiveSourceUpdater).
        viewModelScope.launch { ChannelsFlowLoader(this@LiveTvViewModel)() }
        // Programmes and favourites are marked on each list the loaders show.
        viewModelScope.launch { ObserveChannelState(this@LiveTvViewModel)() }
        // Both inputs are StateFlows with initial values, so combine emits at once; collectLatest
        // cancels the running call whenever either the loaded channels or the visible ids change.
        viewModelScope.launch {
            // The guide's current programmes of the channels on screen (the first twelve until the list reports them).
            @Suppress("UNCHECKED_CAST")
            combine(loadedChannels, selectedChannelIds) { channels, ids -> Triple(Unit, channels, ids) }
                .collectLatest(PrefetchVisibleChannels(this@LiveTvViewModel, null) as suspend (Triple<Unit, List<Channel>, Set<Long>>) -> Unit)
        }
        viewModelScope.launch {
            preferencesRepository.parentalControlLevel.collect { level -> state.update { it.copy(parentalLockLevel = level) } }
        }
        // The plan the store reports (the billing stand-in answers unpaid); off PRO the preview stops.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            BillingStandIn.plan.collect(PlanUpdateLambda(this@LiveTvViewModel, null) as suspend (SubscriptionPlan) -> Unit)
        }
        // The live sources to choose from: M3U playlists and combined sources (LiveSourceBuilder,
        // then FilterM3uSourceOptions and M3uSourceFilter keep the M3U ones).
        // The providers reach the state before the choices are filtered by them.
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val buildOptions = LiveSourceBuilder(3, null) as suspend (List<Provider>, List<CombinedM3uProfile>) -> List<ActiveLiveSourceOption>
            // onEach passes the providers to M3uSourceFilter before the options are built from
            // them, and flatMapLatest then restarts the profile subscription for each new provider
            // list.
            @Suppress("UNCHECKED_CAST")
            providerRepository.observeProviders()
                .onEach { M3uSourceFilter(this@LiveTvViewModel).emit(it) }
                .flatMapLatest { providers -> combinedM3uRepository.profilesFlow().map { profiles -> buildOptions(providers, profiles) } }
                .collectLatest(FilterM3uSourceOptions(this@LiveTvViewModel, null) as suspend (List<ActiveLiveSourceOption>) -> Unit)
        }
    }

    /**
     * Each read returns a bound reference, and the enabled members are read when it is invoked,
     * not when it is fetched.
     */
    val enabledProviderIds: () -> List<Long> get() = ::enabledSourceProviderIds

    fun favoriteKey(current: LiveTvUiState): List<Long> = providerIdsFor(current)

    /**
     * Returns observeFavorites' result, a flow of Favorite and not of Channel.
     */
    fun observeLiveChannels(providerIds: List<Long>): Flow<List<Favorite>> = observeFavorites(providerIds)

    /**
     * The provider's side-panel categories (HomeContentLoader case 4 builds them the same way):
     * Favorites (-999), Recent (-998), the user's groups (negated ids), All channels (-1000000),
     * then the provider's categories, pinned ones first and hidden ones left out; with the default
     * and last visited category ids, the pinned ids and the hidden categories. StoreActions 4 shows
     * them and settles the selection.
     */
    suspend fun observeProviderCategories(providerId: Long) {
        // The values are read back by position (0 categories, 1 groups with counts, 2 favourites,
        // 3 default id, 4 last id, 5 hidden, 6 pinned, 7 channel count), so reordering this list
        // breaks the casts below. Category lists are kept only when their id list is exactly this
        // provider, and an empty group list is replaced by flowOf because combining no flows emits
        // nothing and would hold back the whole combine.
        @Suppress("UNCHECKED_CAST")
        val inputs = listOf(
            providerCategories.filterNotNull().filter { it.first == listOf(providerId) }.map { it.second },
            // The user's groups, each with its member count.
            favoriteRepository.observeCategories(listOf(providerId), ContentType.LIVE).flatMapLatest { groups ->
                if (groups.isEmpty()) flowOf(emptyList())
                else combine(groups.map { group -> favoriteRepository.observeGroupFavorites(group.id).map { group to it.size } }) { it.toList() }
            },
            favoriteRepository.observeFavorites(providerId, ContentType.LIVE),
            preferencesRepository.defaultLiveCategoryId,
            preferencesRepository.lastLiveCategoryId(providerId),
            preferencesRepository.hiddenCategories(providerId, ContentType.LIVE),
            preferencesRepository.pinnedCategories(providerId, ContentType.LIVE),
            channelRepository.observeChannelCount(providerId),
        ) as List<Flow<Any?>>
        // Only the first combined emission can seed selectedIdsState; later emissions never change
        // it.
        var opened = false
        combine(inputs) { values ->
            // Opening with no category asked for and no default, the last visited one opens
            // (StoreActions 4 selects what selectedIdsState holds).
            if (!opened) {
                opened = true
                val lastVisited = values[4] as Long?
                if (selectedIdsState.value == null && values[3] == null && lastVisited != null) selectedIdsState.value = lastVisited
            }
            @Suppress("UNCHECKED_CAST")
            liveCategories(
                values[0] as List<Category>, values[1] as List<Pair<VirtualGroup, Int>>, (values[2] as List<Favorite>).size,
                values[3] as Long?, values[4] as Long?, values[5] as Set<Long>, values[6] as Set<Long>, values[7] as Int,
            )
        }.collect(StoreActions(this, 4))
    }

    /**
     * The groups' ids are negated; for example, group 12 becomes category -12. As a side effect,
     * the editable user groups are written to state.groups.
     */
    private fun liveCategories(
        providerCategories: List<Category>,
        groups: List<Pair<VirtualGroup, Int>>,
        favoriteCount: Int,
        defaultId: Long?,
        lastVisitedId: Long?,
        hiddenIds: Set<Long>,
        pinnedIds: Set<Long>,
        channelCount: Int,
    ): CategorySelectionContext {
        val visible = providerCategories.filter { it.id !in hiddenIds }
        val categories = buildList {
            add(Category(-999L, "Favorites", ContentType.LIVE, isVirtual = true, count = favoriteCount))
            add(Category(-998L, "Recent", ContentType.LIVE, isVirtual = true, count = state.value.recentChannels.size))
            groups.forEach { (group, count) -> add(Category(-group.id, group.name, ContentType.LIVE, isVirtual = true, isEditable = true, count = count)) }
            // All channels counts the provider's channels (those in no category too) but the hidden categories'.
            add(Category(-1000000L, "All Channels", ContentType.LIVE, count = channelCount - providerCategories.filter { it.id in hiddenIds }.sumOf { it.count }))
            addAll(visible.filter { it.id in pinnedIds })
            addAll(visible.filter { it.id !in pinnedIds })
        }
        // The hidden categories are sorted by lowercase name, so the order does not depend on
        // letter case.
        val hidden = providerCategories.filter { it.id in hiddenIds }.sortedBy { it.name.lowercase() }
        state.update { current -> current.copy(groups = categories.filter { it.isEditable }) }
        return CategorySelectionContext(categories, defaultId, lastVisitedId, pinnedIds, hidden)
    }

    /** What the provider source shows besides its categories: recent channels, hidden and favourite channels. */
    suspend fun observeProviderSource(providerId: Long) {
        // coroutineScope suspends until all three children end, and if one of them fails the
        // others are cancelled.
        coroutineScope {
            launch {
                // Reads the last 24 history entries, keeps the live channel ids newest first, and
                // loads those channels in that order.
                historyRepository.recentChannels(24, providerId)
                    .map { historyToStreams(it) }
                    .flatMapLatest { observeChannels(it) }
                    .collect(StoreActions(this@LiveTvViewModel, 6))
            }
            launch {
                @Suppress("UNCHECKED_CAST")
                (preferencesRepository.hiddenChannels(providerId) as Flow<Set<Long>>)
                    .flatMapLatest { ids -> observeChannels(ids.toList()).map { ids to it } }
                    .collect { (ids, channels) -> state.update { it.copy(hiddenStreamIds = ids, hiddenChannels = channels) } }
            }
            launch {
                favoriteRepository.observeFavorites(providerId, ContentType.LIVE)
                    .collect { favorites -> state.update { it.copy(favoriteStreamIds = favorites.map(Favorite::contentId).toSet()) } }
            }
        }
    }

    fun combinedMemberSources(): List<CombinedM3uProfileMember> = state.value.combinedProfileMembers.filter { it.enabled }

    fun combinedMemberIds(): List<Long> = combinedMemberSources().map { it.providerId }

    fun combinedCategoriesById(): Map<Long, CombinedCategory> = combinedCategoryMap

    /** A combined M3U source's categories: its merged categories after Favorites, Recent and All channels (StoreActions 5). */
    suspend fun observeCombinedCategories(sources: List<CombinedM3uProfileMember>) {
        // combinedCategoryMap is refreshed here too. All Channels counts the sum of the merged
        // categories' counts, and no default, last or pinned ids are given for a combined source.
        combinedM3uRepository.combinedCategories.map { combined ->
            combinedCategoryMap = combined.associateBy { it.id }
            val categories = buildList {
                add(Category(-999L, "Favorites", ContentType.LIVE, isVirtual = true))
                add(Category(-998L, "Recent", ContentType.LIVE, isVirtual = true))
                add(Category(-1000000L, "All Channels", ContentType.LIVE, count = combined.sumOf { it.category.count }))
                addAll(combined.map { it.category })
            }
            CategorySelectionContext(categories, null, null, emptySet(), emptyList())
        }.collect(StoreActions(this, 5))
    }

    /** A combined M3U source's recent and favourite channels, over every enabled member. */
    suspend fun observeCombinedSource(profileId: Long) {
        // The member ids are read once, when this starts, so members enabled later are not
        // included.
        combinedRecentChannels(combinedMemberIds(), 24)
            .flatMapLatest { observeChannels(it) }
            .collect(StoreActions(this, 6))
    }

    fun combinedRecentChannels(providerIds: List<Long>, limit: Int): Flow<List<Long>> =
        observeRecentHistory(providerIds, limit).map { historyToStreams(it) }

    fun combinedFavorites(providerIds: List<Long>): Flow<List<Favorite>> = observeFavorites(providerIds)

    /** The live channels of the recently watched entries, newest first. */
    fun historyToStreams(history: List<PlaybackHistory>): List<Long> =
        history.filter { it.contentType == ContentType.LIVE }.map { it.contentId }.distinct()

    /** The channels of [channelIds] in that order (their programmes are marked by ObserveChannelState). */
    fun withCurrentPrograms(channelIds: List<Long>): Flow<List<Channel>> = observeChannels(channelIds)

    /** The channels of a provider category (All channels for -1000000), matching [query] (ChannelSearchCoroutine). */
    fun categoryStreams(providerId: Long, category: Category, query: String): Flow<List<Channel>> =
        flow { emitChannelsForQuery(query, this@LiveTvViewModel, category, providerId) }

    /** Shows the channels a loader brought for [category], while it is still the selected one. */
    fun showChannels(category: Category, channels: List<Channel>) {
        // A result for a category that is no longer selected is thrown away, so a slow loader
        // cannot overwrite a newer selection.
        if (state.value.selectedCategory?.id != category.id) return
        loadedChannels.value = channels
        state.update { it.copy(isLoadingChannels = false, isLoadingMore = false, channelsError = null, loadedCount = channels.size, totalCount = channels.size) }
    }

    suspend fun loadFavoriteChannels(category: Category): List<Channel> = loadVirtualCategoryChannels(category)

    /** Loads the selected category's channels again (after a channel was hidden). */
    fun loadChannels() {
        // Unlike selectCategory, this reloads even if the category is unchanged, and it neither
        // stops the preview nor resets the paging limits.
        val category = state.value.selectedCategory ?: return
        channelJob?.cancel()
        channelJob = viewModelScope.launch { CategoryContentLoader(this@LiveTvViewModel, category)() }
    }

    /**
     * The last category is saved only while no default category is set, under a key that includes
     * the provider id.
     */
    private fun rememberVisitedCategory(category: Category) {
        val providerId = state.value.provider?.id ?: return
        // Recent (-998) is never restored, so it is not remembered either.
        if (category.id == -998L) return
        viewModelScope.launch {
            if (!preferencesRepository.hasDefaultCategory.first()) {
                preferencesRepository.saveLastLiveCategory(category.id, longPreferencesKey("last_live_category_id_$providerId"))
            }
        }
    }

    fun switchLiveSource(source: ActiveLiveSource) {
        viewModelScope.launch { ActiveSourceRefresher(this@LiveTvViewModel, source).run() }
    }

    fun clearError() {
        state.update { it.copy(error = null, channelsError = null) }
    }

    fun clearSnackbarMessage() {
        // Clears error as well as statusMessage, so dismissing the snackbar also removes any
        // pending error.
        state.update { it.copy(statusMessage = null, error = null) }
    }

    fun resetFilters() {
        state.update { it.copy(categoryQuery = "", selectedCategoryName = null, selectedGroup = null) }
    }

    fun resetState() {
        state.update { it.copy(showCategoryMenu = false, categoryMenuTarget = null, isReordering = false, reorderCategory = null) }
    }

    fun clearChannels() {
        clearSelection()
    }

    fun closeSearch() {
        state.update { it.copy(isSearchOpen = false, searchQuery = "", channelSearchResults = null) }
    }

    /** Back with nothing else open: the preview stops. */
    fun onBack() {
        stop()
    }

    fun onStop() {
        stop()
    }

    fun stopPreview() {
        stop()
    }

    fun releaseSession() {
        stop()
    }

    fun setProfile(profileId: Long?) {
        // A null profile id leaves selectedProviderId unchanged.
        if (profileId != null) state.update { it.copy(selectedProviderId = profileId) }
    }

    fun onNoticeSelected(notice: Any?) {}

    fun dismissNotices() {}

    fun onAlertSelected(alert: Any?) {}

    fun dismissAlerts() {
        state.update { it.copy(alerts = emptyList()) }
    }

    fun showCategoryOptions(category: Category) {
        state.update { it.copy(showCategoryMenu = true, categoryMenuTarget = category) }
    }

    suspend fun addChannelToCategory(category: Category, channel: Channel) {
        AddChannelToCategoryJob(category, this, channel).execute()
    }

    suspend fun removeChannelFromCategory(category: Category, channel: Channel) {
        RemoveChannelFromCategoryJob(category, this, channel).execute()
    }

    suspend fun createGroup(name: String) {
        val providerId = state.value.provider?.id ?: return
        // Any result other than Success or Error is ignored and leaves the status unchanged.
        when (val result = favoriteRepository.createVirtualGroup(providerId, name, ContentType.LIVE)) {
            is Result.Success -> state.update { it.copy(statusMessage = application.getString(R.string.status_created_group, name)) }
            is Result.Error -> state.update { it.copy(statusMessage = result.message) }
            else -> {}
        }
    }

    suspend fun renameGroup(group: Category, name: String) {
        RenameCategoryJob(this, group, name).execute()
    }

    suspend fun refreshGroupChannels(providerId: Long, group: Category) {
        // The group is reloaded only if it is the selected category; otherwise nothing happens.
        if (state.value.selectedCategory?.id == group.id) loadChannels()
    }

    suspend fun hideChannel(providerId: Long, channel: Channel) {
        hideChannelCoroutine(this, providerId, channel)
    }

    /** Unhides a channel (the hidden channels list). */
    fun unhideChannel(channel: Channel) {
        val providerId = state.value.provider?.id ?: return
        viewModelScope.launch { HideChannelAction(providerId, channel, this@LiveTvViewModel)(this) }
    }

    /** Stars or unstars the channel (Favorites). */
    fun toggleChannelPin(target: ChannelTarget) {
        val channel = target.channel
        viewModelScope.launch {
            // The choice depends on favoriteStreamIds as observeProviderSource last set it, read
            // once the coroutine runs.
            if (channel.id in state.value.favoriteStreamIds) {
                ChannelFavoriteRemover(this@LiveTvViewModel, channel).execute()
            } else {
                favoriteRepository.addFavorite(channel.providerId, channel.id, ContentType.LIVE)
                state.update { it.copy(statusMessage = application.getString(R.string.status_added_favorite, channel.displayName)) }
            }
        }
    }

    fun toggleCategoryPin(category: Category) {
        val providerId = state.value.provider?.id ?: return
        // Unlike toggleFavorite, this does not check isLoading; it returns early with no provider,
        // for virtual categories and for All Channels.
        if (category.isVirtual || category.id == -1000000L) return
        val pinned = category.id !in state.value.favoriteCategoryIds
        viewModelScope.launch { SetCategoryPinned(this@LiveTvViewModel, providerId, category, pinned)() }
    }

    fun hideCategory(category: Category) {
        val providerId = state.value.provider?.id ?: return
        if (category.isVirtual || category.id == -1000000L) return
        viewModelScope.launch { hideCategoryCoroutine(this@LiveTvViewModel, providerId, category) }
    }

    /** Shows a hidden category again (the hidden categories list). */
    fun unhideCategory(category: Category) {
        val providerId = state.value.provider?.id ?: return
        viewModelScope.launch { RefreshCategoryChannels(providerId, this@LiveTvViewModel, category)() }
    }

    /** Shows every hidden category again. */
    fun unhideAllCategories() {
        val providerId = state.value.provider?.id ?: return
        viewModelScope.launch { RefreshLiveChannels(this@LiveTvViewModel, providerId)() }
    }

    fun setDefaultCategory(category: Category) {
        val providerId = state.value.provider?.id ?: return
        viewModelScope.launch {
            // Only the category id is stored; the provider id is checked but not passed along.
            preferencesRepository.setDefaultCategory(category.id)
            state.update { it.copy(statusMessage = "Set '${category.name}' as default") }
        }
    }

    fun toggleCategoryLock(category: Category) {
        val providerId = state.value.provider?.id ?: return
        viewModelScope.launch { updateCategoryLockCoroutine(this@LiveTvViewModel, providerId, category) }
    }

    /** Refreshes the active provider (its catalogue and guide), the status panel's "Refresh". */
    fun syncData() {
        val providerId = state.value.provider?.id ?: return
        // A second refresh cancels the first. isRefreshing goes false when the call returns,
        // whatever the outcome, and an Error shows its message in place of the success text.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            state.update { it.copy(isRefreshing = true) }
            val result = providerRepository.syncProvider(providerId, true)
            state.update {
                it.copy(
                    isRefreshing = false,
                    statusMessage = if (result is Result.Error) result.message else application.getString(R.string.status_provider_refreshed),
                )
            }
        }
    }

    fun refreshData() {
        syncData()
    }

    /** Ends a reorder keeping the new order on screen (ViewModelActionTask 5 also saves it). */
    fun applyChannelOrder() {
        // The current list becomes the snapshot, so a later restoreChannelOrder returns to this
        // order.
        channelOrderSnapshot.value = state.value.channels
        state.update { it.copy(isReordering = false, reorderCategory = null, reorderChannel = null, reorderTarget = null) }
    }

    fun prepareChannelPlayback() {
        stop()
    }

    fun prepareCategorySwitch() {
        stop()
    }

    suspend fun unlockCategory(pin: String?): Result<Unit> {
        // A null pin is sent as an empty string.
        val category = state.value.pendingLockedCategory ?: return Result.error("Locked category context is unavailable.")
        val result = unlockCategory(category, pin.orEmpty())
        if (result is Result.Success) {
            // The id's absolute value is stored, so category -12 and category 12 both record 12.
            state.update { it.copy(unlockedCategoryIds = it.unlockedCategoryIds + kotlin.math.abs(category.id)) }
            dismissUnlockDialog()
        } else {
            // Any failure shows the incorrect-PIN text, whatever error the unlock returned.
            state.update { it.copy(unlockError = application.getString(R.string.incorrect_pin)) }
        }
        return result
    }

    /**
     * Each static only forwards to the instance method of the ViewModel it is given.
     */
    companion object {
        /** The static forms the Java pieces call (they were the accessors of private members). */
        @JvmStatic
        fun isCurrentSession(viewModel: LiveTvViewModel, sessionId: Long, channelId: Long): Boolean =
            viewModel.isCurrentSession(sessionId, channelId)

        @JvmStatic
        fun updateVirtualCategoryCount(viewModel: LiveTvViewModel, count: Int) {
            viewModel.updateVirtualCategoryCount(count)
        }

        @JvmStatic
        suspend fun loadCurrentPrograms(
            viewModel: LiveTvViewModel,
            providerId: Long,
            channels: List<Channel>,
            existing: Map<String, Program>,
        ): Map<String, Program> = viewModel.loadCurrentPrograms(providerId, channels, existing)
    }
}
