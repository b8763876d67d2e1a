package app.livetv

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.TvInputChannelSyncManager
import app.channel.ChannelSlots
import app.library.CategoryUnlocker
import app.library.SettingsParentalUnlockRequest
import app.library.flow.PreferencesRepository
import app.livepreview.LivePreviewHandoffController
import app.playback.PlaybackEngine
import app.plugin.PluginManager
import app.recording.ParentalControlManager
import repository.CategoryRepository
import repository.ChannelRepository
import app.sync.CombinedM3uRepository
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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class LiveTvViewModel @Inject constructor(
    private val application: Application,
    private val providerRepository: ProviderRepository,
    private val combinedM3uRepository: CombinedM3uRepository,
    private val channelRepository: ChannelRepository,
    private val categoryRepository: CategoryRepository,
    private val favoriteRepository: FavoriteRepository,
    private val preferencesRepository: PreferencesRepository,
    private val epgRepository: EpgRepository,
    private val playbackHistoryRepository: PlaybackHistoryRepository,
    private val mediaSession: android.support.v4.media.session.o_2,
    private val library: CategoryUnlocker,
    private val parentalControlManager: ParentalControlManager,
    private val syncManager: CatalogSource,
    tvInputChannelSyncManager: TvInputChannelSyncManager,
    private val multiViewManager: ChannelSlots,
    private val livePreviewHandoffManager: LivePreviewHandoffController,
    private val pluginManager: PluginManager,
    private val playerEngineProvider: SwitchingProvider
) : ViewModel() {
    private var sourceJob: Job? = null
    private var categoryJob: Job? = null
    private var epgJob: Job? = null
    private var syncJob: Job? = null
    private var previewJob: Job? = null
    private var retryJob: Job? = null
    private var playerSession: PlaybackEngine? = null
    private var sessionGeneration: Long = 0L

    private val state = MutableStateFlow(CategoryUiState())

    val stateFlow: StateFlow<CategoryUiState> = state.asStateFlow()

    private val preferencesState = preferencesRepository.remoteShortcutQuery.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = RemoteShortcutPreferences()
    )
    private val channelOrderSnapshot = MutableStateFlow<List<Channel>>(emptyList())
    private val visibleChannelLimit = MutableStateFlow(200)
    private val prefetchChannelLimit = MutableStateFlow(300)
    private val selectedChannel = MutableStateFlow<Channel?>(null)
    private val selectedChannelIds = MutableStateFlow<Set<Long>>(emptySet())
    private val currentProgramsByChannel = MutableStateFlow<Map<String, Program>>(emptyMap())
    private var combinedCategoryMap: Map<Long, CombinedCategory> = emptyMap()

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
        viewModelScope.launch {
            combinedM3uRepository.combinedCategories.collect { categories ->
                combinedCategoryMap = categories.associateBy { it.id }
            }
        }
        viewModelScope.launch {
            state
                .map { providerIdsFor(it) }
                .distinctUntilChanged()
                .flatMapLatest { providerIds -> categoryRepository.observeLiveCategories(providerIds) }
                .collect { categories -> state.update { it.copy(categories = categories) } }
        }
        viewModelScope.launch {
            state
                .map { it.provider?.id }
                .distinctUntilChanged()
                .flatMapLatest { providerId ->
                    if (providerId == null) {
                        // Without a provider there are no favorite categories.
                        flowOf(emptySet())
                    } else {
                        categoryRepository.observeFavoriteCategoryIds(providerId)
                    }
                }
                .collect { ids -> state.update { it.copy(favoriteCategoryIds = ids) } }
        }
        viewModelScope.launch {
            combine(
                state.map { providerIdsFor(it) }.distinctUntilChanged(),
                visibleChannelLimit
            ) { providerIds, limit -> providerIds to limit }
                .flatMapLatest { (providerIds, limit) -> observeRecentHistory(providerIds, limit) }
                .collect { history -> updateVirtualCategoryCount(history.size) }
        }
        viewModelScope.launch {
            // `collectLatest` cancels an unfinished load when the selection changes again, and
            // nothing loads until a provider is set.
            selectedChannelIds.collectLatest { ids ->
                val providerId = state.value.provider?.id ?: return@collectLatest
                val channels = state.value.channels.filter { it.id in ids }
                val programs = loadCurrentPrograms(providerId, channels, currentProgramsByChannel.value)
                if (programs.isNotEmpty()) {
                    currentProgramsByChannel.update { it + programs }
                }
            }
        }
        viewModelScope.launch {
            syncManager.syncCompleted.collect {
                val category = state.value.selectedCategory
                // Only a selected virtual category is rebuilt after a sync completes.
                if (category != null && category.isVirtual) {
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
        viewModelScope.launch {
            state
                .map { it.channels }
                .distinctUntilChanged()
                .collect { channels ->
                    val keys = epgKeysOf(channels).toSet()
                    // Cached programs are pruned to the keys of the channel list now shown, so the
                    // map does not grow across category changes.
                    currentProgramsByChannel.update { programs -> programs.filterKeys { it in keys } }
                }
        }
        viewModelScope.launch {
            state
                .map { it.channelSearchQuery }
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
        viewModelScope.launch {
            syncManager.isSyncing.collect { syncing ->
                state.update { it.copy(isRefreshing = syncing) }
            }
        }
    }

    val liveFavorites: StateFlow<List<Favorite>> = state
        .map { providerIdsFor(it) }
        .distinctUntilChanged()
        .flatMapLatest { providerIds -> observeFavorites(providerIds) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )

    private fun enabledSourceProviderIds(): List<Long> =
        state.value.combinedProfileMembers
            .filter { it.enabled }
            .map { it.providerId }

    private suspend fun loadCurrentPrograms(
        providerId: Long,
        channels: List<Channel>,
        existing: Map<String, Program>
    ): Map<String, Program> {
        val providerType = state.value.provider?.type
        // Only Xtream Codes and Stalker Portal providers get short EPG lookups here; for any other
        // type nothing is loaded, so the current-program map is never filled for those providers.
        if (providerType != ProviderType.XTREAM_CODES && providerType != ProviderType.STALKER_PORTAL) {
            return emptyMap()
        }
        // A channel is fetched only if it has an EPG key, a positive stream id and no program
        // cached yet, so calling this again for the same selection makes no new requests.
        val missing = channels.filter { channel ->
            val key = channel.epgTargetKey()
            key != null && channel.streamId > 0L && !existing.containsKey(key)
        }
        if (missing.isEmpty()) return emptyMap()
        val now = System.currentTimeMillis()
        // Requests are capped at 10 channels per call. A selection of 25 uncached channels loads
        // the first 10; the rest wait until the selection changes again.
        val batch = missing.take(10)
        val results = providerRepository.getShortEpg(
            providerId,
            batch.map { EpgRequest(it.epgChannelId, it.streamId) },
            6
        )
        return batch.mapNotNull { channel ->
            val result = results[EpgRequest(channel.epgChannelId, channel.streamId)]
            // A failed or absent result counts as no programs, so that channel is left out of the
            // returned map.
            val programs = (result as? Result.Success<List<Program>>)?.data ?: emptyList()
            // Prefer the program airing at `now` (start <= now < end); otherwise fall back to the
            // first one returned.
            val program = programs.firstOrNull { it.startTime <= now && it.endTime > now } ?: programs.firstOrNull()
            val key = channel.epgTargetKey()
            if (key == null || program == null) null else key to program
        }.toMap()
    }

    /**
     * Both must match: an old generation or a different preview channel means the caller's session
     * has been replaced.
     */
    private fun isCurrentSession(sessionId: Long, channelId: Long): Boolean =
        sessionId == sessionGeneration && state.value.previewChannelId == channelId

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
        // Channels follow the favorites' `position` order, not database order.
        val channelIds = favorites
            .sortedBy { it.position }
            .map { it.contentId }
        return observeChannels(channelIds).first()
    }

    private fun observeRecentHistory(providerIds: List<Long>, limit: Int): Flow<List<PlaybackHistory>> =
        when (providerIds.size) {
            0 -> flowOf(emptyList())
            1 -> playbackHistoryRepository.observeRecentHistory(limit, providerIds.first())
                .map { it.take(limit) }
            else -> combine(
                providerIds.map { providerId -> playbackHistoryRepository.observeRecentHistory(limit, providerId) }
            ) { lists ->
                lists.toList().flatten().take(limit)
            }
        }

    /**
     * Sorting by stream id before `distinctBy` keeps the lowest stream id for each EPG channel id.
     * With stream ids 7 and 3 sharing one EPG id, the key comes from stream 3. Channels without a
     * positive stream id never yield a key.
     */
    private fun epgKeysOf(channels: List<Channel>): List<String> =
        channels.asSequence()
            .filter { it.streamId > 0L }
            .sortedWith(compareBy { it.streamId })
            .distinctBy { it.epgChannelId }
            .mapNotNull { it.epgTargetKey() }
            .toList()

    private fun updateVirtualCategoryCount(count: Int) {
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

    private fun providerIdsFor(current: CategoryUiState): List<Long> =
        when (val source = current.activeSource) {
            is ActiveLiveSource.ProviderSource -> listOf(source.providerId)
            is ActiveLiveSource.CombinedM3uSource -> current.combinedProfileMembers
                .filter { it.enabled }
                .map { it.providerId }
            null -> current.provider?.id?.let { listOf(it) } ?: emptyList()
        }

    private fun currentProviderIds(): List<Long> = providerIdsFor(state.value)

    fun updateSelectedChannels(channelIds: List<Long>, anchorId: Long?) {
        val selection = buildSet {
            addAll(channelIds)
            // The anchor is always part of the selection, even when it is absent from
            // `channelIds`.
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

    fun clearChannelSearch() {
        // A focused search field keeps its query.
        if (!state.value.isSearchFocused) {
            state.update { it.copy(channelSearchQuery = "", channelSearchResults = null) }
        }
    }

    fun stop() {
        // Nothing happens without a player, so calling this repeatedly is harmless.
        if (playerSession != null) {
            // Bumping the generation makes `isCurrentSession` false for any preview work started
            // before this stop, even if it runs after the jobs are cancelled.
            sessionGeneration += 1L
            previewJob?.cancel()
            retryJob?.cancel()
            previewJob = null
            retryJob = null
            // The handoff controller is released before the player is stopped and released.
            livePreviewHandoffManager.release(playerSession)
            playerSession?.stop()
            playerSession?.release()
            playerSession = null
            state.update {
                it.copy(
                    previewSession = null,
                    isPreviewPlaying = false,
                    previewChannel = null,
                    playerError = null
                )
            }
        }
    }

    fun clearSelection() {
        stop()
        channelOrderSnapshot.value = emptyList()
        state.update {
            it.copy(
                channels = emptyList(),
                isRefreshing = false,
                isChannelsLoading = false,
                focusedChannelIndex = 0
            )
        }
    }

    public override fun onCleared() {
        sourceJob?.cancel()
        categoryJob?.cancel()
        epgJob?.cancel()
        syncJob?.cancel()
        // `stop` also cancels the preview and retry jobs and releases the player.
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

    fun observeChannels(channelIds: List<Long>): Flow<List<Channel>> {
        if (channelIds.isEmpty()) {
            return flowOf(emptyList())
        }
        return channelRepository.getChannelsByIds(channelIds).map { channels ->
            // keep the requested id order
            val channelsById = channels.associateBy { it.id }
            // Ids with no matching channel are dropped, and a repeated id yields the channel
            // again.
            channelIds.mapNotNull { channelsById[it] }
        }
    }

    fun moveChannelDown(channel: Channel) {
        val channels = state.value.channels.toMutableList()
        val index = channels.indexOf(channel)
        // Moving is skipped when the channel is missing or already last. `indexOf` uses equality,
        // so the first equal entry moves.
        if (index >= 0 && index < channels.size - 1) {
            channels.removeAt(index)
            channels.add(index + 1, channel)
            state.update { it.copy(channels = channels) }
        }
    }

    fun moveChannelUp(channel: Channel) {
        val channels = state.value.channels.toMutableList()
        val index = channels.indexOf(channel)
        // The first channel, or one not found, stays where it is.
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

    fun selectCategory(category: Category) {
        // Reselecting the current category is a no-op, so it neither stops the preview nor
        // reloads.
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
                isChannelsLoading = true,
                focusedChannelIndex = 0
            )
        }
        selectedChannel.value = null
        // The recently watched category gets no EPG refresh.
        if (!state.value.isLoading && category.id != -998L) {
            val providerId = state.value.provider?.id
            if (providerId != null) {
                viewModelScope.launch {
                    epgRepository.refreshCategoryEpg(providerId, category.id)
                }
            }
        }
        // Cancelling the previous load stops a slower earlier request from overwriting this
        // category's channels.
        categoryJob?.cancel()
        // Page limits go back to their starting values for every new category.
        visibleChannelLimit.value = 200
        prefetchChannelLimit.value = 300
        categoryJob = viewModelScope.launch {
            val channels = if (category.isVirtual) {
                loadVirtualCategoryChannels(category)
            } else {
                channelRepository.getChannelsForCategory(category.id).first()
            }
            state.update { it.copy(channels = channels, isChannelsLoading = false) }
        }
    }

    fun toggleFavorite(category: Category) {
        if (state.value.isLoading || category.isVirtual || category.id == -1000000L) {
            return
        }
        state.value.provider?.let { provider ->
            val providerId = provider.id
            // The toggle direction is fixed from the current favorite set before the launch, so a
            // second tap before the repository updates sends the same value again.
            val shouldFavorite = category.id !in state.value.favoriteCategoryIds
            viewModelScope.launch {
                categoryRepository.setFavorite(providerId, category.id, ContentType.LIVE, shouldFavorite)
            }
        }
    }

    suspend fun unlockCategory(category: Category, pin: String): Result<Unit> {
        val selectedProvider = state.value.provider
        val providerId = if (selectedProvider == null) {
            // With no selected provider, the first provider bound to the combined category is
            // used; without one, unlocking fails with an error.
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
        // The category is opened only after a successful unlock.
        if (result is Result.Success) {
            selectCategory(category)
        }
        return result
    }
}
