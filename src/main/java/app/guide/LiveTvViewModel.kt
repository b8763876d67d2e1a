/*
 * Backs the live TV guide screen: it follows the active source, loads that source's channels for
 * the chosen category along with their programmes, and publishes the result as EpgUiState. The
 * programme window runs from one hour before to six hours after the browse time. Filter inputs are
 * separate MutableStateFlows. getPages combines category, focus, browse time, favourites and the
 * refresh counter, and publishCategory turns a source's content into an EpgScheduleData snapshot
 * in contentState. A second collector derives the listed channels from that snapshot plus search,
 * channel mode and the scheduled-only flag, without reloading. Paging, preview playback guarded by
 * playbackToken, recording, reminders and the EPG source dialog all run in viewModelScope, and
 * several keep their Job in a field so a newer request can cancel the older one.
 */
package app.guide

import android.app.Application
import android.content.Context
import com.evvonia.app.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.flow.PreferencesRepository as UserSettingsRepository
import catchup.CatchUpSupport
import com.evvonia.app.SwitchingProvider
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.EpgOverrideCandidate
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.recording.ParentalControlManager
import app.recording.ProgramReminderManager
import app.recording.EpgSettingsStore
import app.playback.PlaybackEngine
import app.playback.PlayerState
import app.plugin.PluginManager
import app.livepreview.LivePreviewHandoffController
import repository.ChannelRepository
import repository.CombinedM3uRepository
import repository.EpgKey
import repository.EpgRepository
import repository.EpgSourceRepository
import repository.FavoriteRepository
import repository.ProviderRepository
import library.LibrarySettingsAdapter
import util.ChannelName

/**
 * The ViewModel owns the preview PlaybackEngine while activePlayerInstance is set. It stops and
 * releases that engine in stopPlayback and onCleared, except when refreshDecoder hands it to the
 * full-screen player instead.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class LiveTvViewModel @Inject constructor(
    val providerRepository: ProviderRepository,
    val combinedM3uRepository: CombinedM3uRepository,
    val channelRepository: ChannelRepository,
    private val epgRepository: EpgRepository,
    val epgSourceRepository: EpgSourceRepository,
    val favoriteRepository: FavoriteRepository,
    val preferencesRepository: UserSettingsRepository,
    val parentalControlManager: ParentalControlManager,
    val programReminderManager: ProgramReminderManager,
    private val mediaSessionController: android.support.v4.media.session.o_2,
    private val sessionStore: LibrarySettingsAdapter,
    val recordingManager: EpgSettingsStore,
    val playerEngineProvider: SwitchingProvider<*>,
    val pluginManager: PluginManager,
    val livePreviewHandoffManager: LivePreviewHandoffController,
    @JvmField val application: Application
) : ViewModel() {

    /**
     * Loads the saved mapping for the EPG source dialog. clearOverlay and openEpgOverride cancel
     * it before the dialog state is replaced.
     */
    var overlayJob: Job? = null
    /**
     * loadChannelPrograms cancels this before launching a new load, so only the most recent filter
     * change writes its programmes into the guide state.
     */
    var programJob: Job? = null
    /**
     * A programme load prefetched for the next page. publishSchedule cancels and clears it on
     * every publish, so a load begun for an older snapshot is not merged into a newer one.
     * loadNextPage awaits it only while it is not cancelled.
     */
    var pendingPageDeferred: Deferred<ProgramLoad>? = null
    /**
     * While this job is active, loadNextPage returns at once, so page loads never overlap.
     */
    var loadJob: Job? = null
    /**
     * The preview engine. previewChannel creates it on first use and reuses it. stopPlayback,
     * refreshDecoder and onCleared set it back to null.
     */
    var activePlayerInstance: PlaybackEngine? = null
    /**
     * Incremented on every preview start, stop and hand-off. Work launched for a preview carries
     * the token it started with, and isCurrentPreview tells it whether that preview is still the
     * current one.
     */
    var playbackToken: Long = 0L
    /**
     * Holds the preview's playback-state collection and channelProgramLoader. It is cancelled
     * together with epgJob whenever the preview restarts, stops or is handed off.
     */
    var prefetchJob: Job? = null
    /**
     * Runs nowPlayingLoader for the previewed channel. It is cancelled alongside prefetchJob.
     */
    var epgJob: Job? = null

    /**
     * The initial state is anchored at EpgUiState.createdAtMillis. Its window spans 3,600,000 ms
     * (one hour) before to 21,600,000 ms (six hours) after that anchor, matching the offsets used
     * everywhere else. isInitialLoading stays true until the presentation collector handles the
     * first snapshot. The parental level 3 is above the threshold of 1 that isCategoryVisible
     * checks, so it stays restrictive until a snapshot supplies the source's level.
     */
    private val _state = MutableStateFlow(
        EpgUiState.createdAtMillis.let { anchorTime ->
            EpgUiState(
                currentProviderName = null,
                providerSourceLabel = "",
                providerArchiveSummary = "",
                combinedProfileId = null,
                categories = emptyList(),
                selectedCategoryId = ALL_CATEGORY_ID,
                programSearchQuery = "",
                showScheduledOnly = false,
                selectedChannelMode = GuideChannelMode.ALL,
                selectedDensity = GuideDensity.COMPACT,
                parentalControlLevel = 3,
                showFavoritesOnly = false,
                favoriteChannelIds = emptySet(),
                channels = emptyList(),
                programsByChannel = emptyMap(),
                isInitialLoading = true,
                isRefreshing = false,
                error = null,
                totalChannelCount = 0,
                channelsWithSchedule = 0,
                failedScheduleCount = 0,
                lastUpdatedAt = null,
                isGuideStale = false,
                guideAnchorTime = anchorTime,
                guideWindowStart = anchorTime - 3_600_000L,
                guideWindowEnd = anchorTime + 21_600_000L,
                recordingMessage = null,
                pendingRecordingConflict = null,
                hasMoreChannels = false,
                previewPlayerEngine = null,
                isPreviewLoading = false,
                previewErrorMessage = null,
                previewChannelId = null
            )
        }
    )
    /**
     * Read-only view of the guide state. Every change goes through _state, which filterState
     * shares.
     */
    val stateFlow: StateFlow<EpgUiState> = _state.asStateFlow()

    /** The guide state under the name the Java pieces use (they update it with compareAndSet). */
    @JvmField val filterState: MutableStateFlow<EpgUiState> = _state

    /**
     * Feeds getPages. selectCategory and applyFilters write it, and any change reloads the guide.
     */
    private val selectedCategoryIdFlow = MutableStateFlow(ALL_CATEGORY_ID)
    /**
     * Starts at the current time. Each change both re-runs getPages and moves the anchor and
     * window fields through the last collector in init.
     */
    val browseTimeFlow = MutableStateFlow(System.currentTimeMillis())
    private val isRefreshingFlow = MutableStateFlow(false)
    private val channelModeFlow = MutableStateFlow(GuideChannelMode.ALL)
    private val densityFlow = MutableStateFlow(GuideDensity.COMPACT)
    /**
     * Nullable because applyFilters writes its argument unchanged. publishCategory treats only
     * true as favourites-only, so both null and false mean all channels.
     */
    private val showFavoritesOnlyFlow = MutableStateFlow<Boolean?>(false)
    private val searchQueryFlow = MutableStateFlow("")
    /**
     * Part of GuideFilters, so a change re-emits getPages. selectCategory and applyFilters reset
     * it to null whenever the category changes.
     */
    private val focusChannelIdFlow = MutableStateFlow<Long?>(null)
    /**
     * The counter's value itself is ignored. Each increment only makes getPages emit again,
     * reloading the guide with unchanged filters.
     */
    private val refreshCounter = MutableStateFlow(0)
    /**
     * Null until the first publishSchedule. The presentation collector waits for a non-null value,
     * and loadNextPage, setBrowseTime and the getPages collector do nothing while it is null.
     */
    val contentState = MutableStateFlow<EpgScheduleData?>(null)

    /**
     * EPG source dialog state. While it has no channel, the dialog actions
     * updateEpgOverrideSearch, applyEpgOverride and clearEpgOverride return early.
     */
    val overlayState = MutableStateFlow(EpgOverrideUiState())
    val overlayStateFlow: StateFlow<EpgOverrideUiState> = overlayState.asStateFlow()

    /**
     * Reminder state of the programme last selected. updateProgramFilter reads it from the
     * reminder manager, and recordRecentProgram toggles it.
     */
    val programFilterState = MutableStateFlow(ProgramReminderUiState())
    val programFilterStateFlow: StateFlow<ProgramReminderUiState> = programFilterState.asStateFlow()

    var pendingSelection: Any? = emptyMap<String, List<Program>>()

    init {
        // The guide follows the active live source (a provider or a combined source).
        viewModelScope.launch { observeActiveSource() }
        // For each filter or layout emission, this collector reloads the programmes of the
        // snapshot's visible channels. collectLatest abandons a reload still running when the
        // filters change again.
        viewModelScope.launch {
            getPages().collectLatest { (filters, _) ->
                val data = contentState.value ?: return@collectLatest
                // This load uses the snapshot's own window. loadChannelPrograms then loads the
                // window around the new browse time and merges that result over these programmes.
                val programs = loadPrograms(data.windowStart, data.windowEnd, data.visibleChannels)
                loadChannelPrograms(filters, data.visibleChannels, programs.programsByChannel)
            }
        }
        // combine emits only after every source has a value, so nothing is presented until
        // contentState holds its first non-null snapshot.
        viewModelScope.launch {
            // Search, channel mode and "scheduled only" are applied to the published schedule
            // without reloading it. Empty channels are kept unless only scheduled ones are asked for.
            combine(contentState.filterNotNull(), searchQueryFlow, isRefreshingFlow, channelModeFlow, densityFlow, ::GuidePresentationState)
                .collectLatest { (snapshot, query, scheduledOnly, mode) ->
                val data = snapshot ?: return@collectLatest
                // With a non-blank query this searches the repository. collectLatest drops a
                // search that a newer keystroke has superseded.
                val selection = cachedFilterChannels(data, query, scheduledOnly, mode)
                // One update copies both the filtered channel list and the snapshot's source
                // fields, and clears isInitialLoading and isRefreshing. The first snapshot
                // therefore ends the initial load.
                _state.update {
                    it.copy(
                        channels = selection.channels,
                        programsByChannel = selection.programsByChannel,
                        totalChannelCount = selection.withProgramCount,
                        channelsWithSchedule = selection.nowCount,
                        isGuideStale = selection.isDenied,
                        programSearchQuery = query,
                        selectedChannelMode = mode,
                        showScheduledOnly = scheduledOnly,
                        currentProviderName = data.providerName,
                        providerSourceLabel = data.sourceLabel,
                        providerArchiveSummary = data.archiveSummary,
                        categories = data.categories,
                        selectedCategoryId = data.categoryId,
                        parentalControlLevel = data.parentalLevel,
                        showFavoritesOnly = data.favoritesOnly,
                        favoriteChannelIds = data.favoriteIds,
                        isInitialLoading = false,
                        isRefreshing = false,
                        failedScheduleCount = data.missingCount,
                        lastUpdatedAt = data.loadedAt,
                        hasMoreChannels = data.hasMore,
                    )
                }
            }
        }
        // Density is mirrored separately so a density change reaches the UI before any snapshot
        // exists, because the combine above waits for contentState.
        viewModelScope.launch {
            densityFlow.collect { density ->
                _state.update { it.copy(selectedDensity = density) }
            }
        }
        // Keep these one-hour and six-hour offsets in step with those in loadChannelPrograms,
        // setBrowseTime and publishCategory, or the drawn window would differ from the loaded one.
        viewModelScope.launch {
            browseTimeFlow.collect { time ->
                _state.update {
                    it.copy(
                        guideAnchorTime = time,
                        guideWindowStart = time - 3_600_000L,
                        guideWindowEnd = time + 21_600_000L
                    )
                }
            }
        }
    }

    // Favorites first, then the remaining provider categories, the optional "All Channels" entry and the rest.
    private fun buildCategoryList(
        categories: List<Category>,
        regularCategories: List<Category>,
        isLive: Boolean
    ): List<Category> {
        // The result is built in a fixed order, and pickCategoryId's fallbacks depend on that
        // order.
        val list = mutableListOf<Category>()
        // Only regularCategories is searched for Favourites. A Favourites entry inside categories
        // would be appended later with the others.
        val viewAll = regularCategories.find { it.id == FAVORITES_CATEGORY_ID }
        if (viewAll != null) {
            list.add(viewAll)
        }
        list.addAll(regularCategories.filter { it.id != FAVORITES_CATEGORY_ID })
        // The All Channels count sums only categories, not regularCategories. For example, counts
        // of 10 and 5 give 15, and the favourites count is not added.
        if (isLive) {
            val totalCount = categories.sumOf { it.count }
            list.add(
                Category(
                    id = ALL_CATEGORY_ID,
                    name = "All Channels",
                    type = ContentType.LIVE,
                    count = totalCount
                )
            )
        }
        // A typical result reads Favourites, All Channels, then the provider's categories in their
        // given order.
        list.addAll(categories)
        return list
    }

    /**
     * Produces the listed channels for the presentation collector. The counts it returns (channel
     * total, channels with programmes, stale flag) come from the channels before mode and
     * empty-channel filtering.
     */
    private suspend fun cachedFilterChannels(
        data: EpgScheduleData,
        query: String,
        hideEmpty: Boolean,
        chosen: GuideChannelMode
    ): ChannelSelection {
        val trimmedQuery = query.trim()
        // A blank or whitespace-only query uses the snapshot's visible page. Any other query
        // searches the whole category through searchChannels, which can return up to PAGE_SIZE
        // matches.
        val (channels, programsByChannel) = if (trimmedQuery.isBlank()) {
            data.visibleChannels to data.programsByChannel
        } else {
            searchChannels(data, trimmedQuery)
        }
        val channelsWithPeriod = mutableListOf<Channel>()
        val emptyList = emptyList<Program>()
        // Programmes are looked up by the ChannelName.of key. A channel without a key is treated
        // as having no programmes.
        channels.forEach { channel ->
            val name = ChannelName.of(channel)
            val channelPrograms = if (name != null) {
                programsByChannel[name] ?: emptyList
            } else {
                emptyList
            }
            // NOW needs a programme where start ≤ currentTime < end. For example, with a programme
            // from 10:00 to 11:00 and currentTime exactly 11:00, the channel does not match.
            // CATCH_UP asks CatchUpSupport.isAvailable for each programme.
            val isPeriodMatch = when (chosen) {
                GuideChannelMode.ALL -> true
                GuideChannelMode.NOW ->
                    channelPrograms.any { data.currentTime >= it.startTime && data.currentTime < it.endTime }
                GuideChannelMode.CATCH_UP ->
                    channelPrograms.any { CatchUpSupport.isAvailable(channel, it, data.currentTime) }
            }
            // hideEmpty is the scheduled-only flag. A channel must pass both that check and the
            // mode check to be listed.
            if ((!hideEmpty || channelPrograms.isNotEmpty()) && isPeriodMatch) {
                channelsWithPeriod.add(channel)
            }
        }
        // Counted over every channel considered, including those the mode or scheduled-only filter
        // removed above.
        val withSchedule = channels.count { channel ->
            val name = ChannelName.of(channel)
            name != null && (programsByChannel[name] ?: emptyList).isNotEmpty()
        }
        // Checks the whole programme map, not just the listed channels, for any programme ending
        // after the window start.
        val hasCurrentPrograms = programsByChannel.values.any { programs ->
            programs.any { it.endTime > data.windowStart }
        }
        // Stale means there are channels but none has programmes, or every programme ended before
        // the window. For example, 20 channels with empty schedules are stale, while an empty
        // channel list never is.
        val isStale = channels.isNotEmpty() && (withSchedule == 0 || !hasCurrentPrograms)
        // withProgramCount holds the channel count before filtering and is published as
        // totalChannelCount. isDenied carries the stale flag and is published as isGuideStale.
        return ChannelSelection(
            channels = channelsWithPeriod,
            programsByChannel = programsByChannel,
            withProgramCount = channels.size,
            nowCount = withSchedule,
            isDenied = isStale
        )
    }

    /**
     * Returns nothing for a combined source (id 0 or below) or for Favourites and other negative
     * ids, except All. For example, -999 yields an empty list and -1_000_000 goes on to the
     * repository.
     */
    private suspend fun fetchFilteredChannels(
        providerId: Long,
        categoryId: Long,
        parentalLevel: Int,
        hiddenCategoryIds: Set<Long>,
        favoritesOnly: Boolean,
        favoriteIds: Set<Long>
    ): List<Channel> {
        if (providerId <= 0L ||
            categoryId != ALL_CATEGORY_ID && (categoryId == FAVORITES_CATEGORY_ID || categoryId < 0L)
        ) {
            return emptyList()
        }
        // The repository is asked first with the flag set to true. Only when that returns no
        // channels does it retry with false.
        var channels = channelRepository.getChannels(providerId, categoryId, true, parentalLevel)
        if (channels.isEmpty()) {
            channels = channelRepository.getChannels(providerId, categoryId, false, parentalLevel)
        }
        // Hidden categories are removed before the favourites filter, so a hidden favourite stays
        // out.
        if (hiddenCategoryIds.isNotEmpty()) {
            channels = channels.filter { it.categoryId !in hiddenCategoryIds }
        }
        if (favoritesOnly) {
            return channels.filter { it.id in favoriteIds }
        }
        return channels
    }

    // Fetches missing schedules directly from Xtream Codes / Stalker providers, in one small batch.
    private suspend fun loadProgramsForChannels(
        provider: Provider,
        providerId: Long,
        channels: List<Channel>,
        programsByChannel: LinkedHashMap<String, List<Program>>,
        windowStart: Long,
        windowEnd: Long
    ): Map<String, List<Program>> {
        // Only Xtream Codes and Stalker portals are fetched directly. An M3U source gets an empty
        // map.
        if (provider.type != ProviderType.XTREAM_CODES && provider.type != ProviderType.STALKER_PORTAL) {
            return emptyMap()
        }
        // Candidates must have a key, a positive stream id and no programmes in programsByChannel
        // yet.
        val missingEpg = channels.filter { channelData ->
            val name = ChannelName.of(channelData) ?: return@filter false
            channelData.streamId > 0 && programsByChannel[name].isNullOrEmpty()
        }
        if (missingEpg.isEmpty()) return emptyMap()

        // At most EPG_BATCH_SIZE (10) channels are fetched per call, in list order. For example,
        // with 25 missing, the last 15 are not fetched by this call.
        val targets = missingEpg.take(EPG_BATCH_SIZE)
        val batchRequests = targets.map { EpgKey(it.epgChannelId, it.streamId) }
        // Up to EPG_BATCH_CONCURRENCY (6) requests run at once. Results are looked up again by the
        // same EpgKey.
        val result = providerRepository.fetchBatch(providerId, batchRequests, EPG_BATCH_CONCURRENCY)

        // A failed or absent result drops the channel. Kept programmes overlap the window and are
        // sorted by start. For example, with a window of 9:00 to 15:00, 8:30 to 9:30 is kept and
        // 15:00 to 16:00 is dropped.
        return targets.mapNotNull { channelData ->
            val success = (result[EpgKey(channelData.epgChannelId, channelData.streamId)] as? Result.Success)
            val rawPrograms = success?.data ?: emptyList()
            val filtered = rawPrograms.filter {
                it.endTime > windowStart && it.startTime < windowEnd
            }.sortedBy { it.startTime }

            val name = ChannelName.of(channelData)
            if (name != null && filtered.isNotEmpty()) {
                name to filtered
            } else {
                null
            }
        }.toMap()
    }

    /**
     * Both the token and the previewed channel must match. After stopPlayback the token has moved
     * on and previewChannelId is null, so any earlier caller gets false.
     */
    fun isCurrentPreview(token: Long, channelId: Long): Boolean {
        if (token == playbackToken) {
            val previewChannelId = _state.value.previewChannelId
            if (previewChannelId != null && previewChannelId == channelId) {
                return true
            }
        }
        return false
    }

    /**
     * Turns a loaded page and its programmes into the contentState snapshot the presentation
     * collector renders.
     */
    private fun publishSchedule(
        providerId: Long,
        providerName: String,
        sourceLabel: String,
        archiveSummary: String,
        categories: List<Category>,
        request: GuideRequest,
        page: ChannelPage,
        programs: ProgramLoad
    ) {
        // Any prefetched next-page load belongs to the previous snapshot, so it is cancelled
        // before the new one is published.
        pendingPageDeferred?.cancel()
        pendingPageDeferred = null
        // Only the first PAGE_SIZE (60) channels are shown. allChannels keeps the rest for
        // loadNextPage.
        val visibleChannels = page.channels.take(PAGE_SIZE)
        // Paging through the repository only works for a real provider and a regular or "All" category.
        val isRepositoryPaged = providerId > 0L && (request.categoryId == ALL_CATEGORY_ID ||
            request.categoryId != FAVORITES_CATEGORY_ID && request.categoryId >= 0L)
        val loadedAt = System.currentTimeMillis()
        val withSchedule = visibleChannels.count { channel ->
            val name = ChannelName.of(channel)
            name != null && (programs.programsByChannel[name] ?: emptyList()).isNotEmpty()
        }
        val hasCurrentPrograms = programs.programsByChannel.values.any { list ->
            list.any { it.endTime > request.windowStart }
        }
        val isStale = visibleChannels.isNotEmpty() && (withSchedule == 0 || !hasCurrentPrograms)
        // When repository-paged, 60 or more channels counts as having more. Otherwise there is
        // more only if the page holds more channels than are shown. For example, 150 combined
        // channels show 60 with hasMore true, while exactly 60 gives false.
        val hasMore = if (isRepositoryPaged) {
            page.channels.size >= PAGE_SIZE
        } else {
            page.channels.size > visibleChannels.size
        }
        // Arguments are positional, so their order must match EpgScheduleData's parameters.
        // Setting the value triggers the presentation collector.
        contentState.value = EpgScheduleData(
            providerId,
            providerName,
            sourceLabel,
            archiveSummary,
            categories,
            request.categoryId,
            request.parentalLevel,
            request.favoritesOnly,
            page.favoriteIds,
            page.channels,
            visibleChannels,
            programs.programsByChannel,
            programs.missingCount,
            loadedAt,
            withSchedule,
            isStale,
            request.currentTime,
            request.windowStart,
            request.windowEnd,
            request.hiddenCategoryIds,
            PAGE_SIZE,
            hasMore
        )
    }

    // Keeps the selected category when it is still visible, otherwise falls back to the first usable one.
    private fun pickCategoryId(
        selectedId: Long,
        categories: List<Category>,
        advisory: Int,
        fallbackStr: Set<Long>,
        isPrimary: Boolean
    ): Long {
        // advisory is the parental level and fallbackStr is the set of unlocked category ids, both
        // passed on to isCategoryVisible. All Channels is kept whenever it is listed, with no
        // visibility check.
        if (selectedId == ALL_CATEGORY_ID && categories.any { it.id == selectedId }) {
            return ALL_CATEGORY_ID
        }
        val match = categories.firstOrNull { it.id == selectedId }
        if (match != null && isCategoryVisible(match, advisory, fallbackStr)) {
            // With isPrimary, an empty Favourites entry is not kept. For example, if -999 has
            // count 0 and All is listed, the result is -1_000_000. Otherwise the result is the
            // first usable visible category.
            if (isPrimary && match.id == FAVORITES_CATEGORY_ID && match.count <= 0) {
                val allChannels = categories.firstOrNull { it.id == ALL_CATEGORY_ID }
                if (allChannels != null) {
                    return allChannels.id
                }
                val firstUsable = categories.firstOrNull {
                    !(it.id == FAVORITES_CATEGORY_ID && it.count <= 0) && isCategoryVisible(it, advisory, fallbackStr)
                }
                if (firstUsable != null) {
                    return firstUsable.id
                }
                return categories.firstOrNull()?.id ?: ALL_CATEGORY_ID
            }
            return match.id
        }
        // If the selection is unknown or hidden, the result is the first visible category, still
        // skipping an empty Favourites entry when isPrimary is set.
        val firstVisible = categories.firstOrNull {
            if (isPrimary && it.id == FAVORITES_CATEGORY_ID && it.count <= 0) {
                false
            } else {
                isCategoryVisible(it, advisory, fallbackStr)
            }
        }
        if (firstVisible != null) {
            return firstVisible.id
        }
        // Last resort: the first category even if it is not visible, or All when the list is
        // empty.
        return categories.firstOrNull()?.id ?: ALL_CATEGORY_ID
    }

    /**
     * Loads programmes for the window around filters.browseTime and merges them over
     * programsByChannel, so loaded schedules win on shared keys. It writes only _state, and
     * contentState keeps its own map.
     */
    private fun loadChannelPrograms(
        filters: GuideFilters,
        channels: List<Channel>,
        programsByChannel: Map<String, List<Program>>
    ) {
        // Cancelled before the empty check, so a change to an empty channel list still stops an
        // older load.
        programJob?.cancel()
        if (channels.isEmpty()) {
            return
        }
        programJob = viewModelScope.launch {
            val loaded = loadPrograms(
                filters.browseTime - 3_600_000L,
                filters.browseTime + 21_600_000L,
                channels
            )
            _state.update {
                it.copy(
                    programsByChannel = programsByChannel + loaded.programsByChannel,
                    failedScheduleCount = loaded.missingCount
                )
            }
        }
    }

    /**
     * Counts distinct keys with no programmes and ignores channels without a key. For example,
     * three channels where two share a scheduled key and the third key is absent give 1.
     */
    private fun countChannelsWithoutEpg(epgMap: Map<String, List<Program>>, channels: List<Channel>): Int {
        val names = channels.mapNotNull { ChannelName.of(it) }.distinct()
        if (names.isEmpty()) return 0
        return names.count { epgMap[it].isNullOrEmpty() }
    }

    /**
     * A category that is neither adult nor user-protected is always visible, and every category is
     * visible at level 1 or below. Otherwise a category is visible only if its id is in the
     * unlocked set. For example, at level 3, adult category 7 shows only if 7 is unlocked.
     */
    private fun isCategoryVisible(
        category: Category,
        advisory: Int,
        fallbackStr: Set<Long>
    ): Boolean {
        if (!category.isAdult && !category.isUserProtected || advisory <= 1) {
            return true
        }
        return fallbackStr.contains(category.id)
    }

    /**
     * Two paths: appending the next slice of allChannels with its programmes, or finishing a
     * prefetched load held in pendingPageDeferred.
     */
    fun loadNextPage() {
        val value = contentState.value
        if (value == null || !value.hasMore) {
            return
        }
        if (loadJob?.isActive == true) {
            return
        }
        val pending = pendingPageDeferred
        if (pending == null) {
            // Takes the next slice. For example, with 150 channels and 60 visible, it takes
            // channels 61 to 120.
            val nextPage = value.allChannels.drop(value.visibleChannels.size).take(PAGE_SIZE)
            if (nextPage.isNotEmpty()) {
                loadJob = viewModelScope.launch {
                    val loaded = loadPrograms(value.windowStart, value.windowEnd, nextPage)
                    // The update reads the current snapshot, so a page appended meanwhile is kept.
                    // In the example, 60 + 60 < 150 keeps hasMore true, and the next call's 120 +
                    // 30 clears it.
                    contentState.update { current ->
                        current?.copy(
                            visibleChannels = current.visibleChannels + nextPage,
                            programsByChannel = current.programsByChannel + loaded.programsByChannel,
                            hasMore = current.visibleChannels.size + nextPage.size < current.allChannels.size
                        )
                    }
                }
                return
            }
            // hasMore was set but nothing is left, so it is cleared and the UI stops asking for
            // pages.
            contentState.update { it?.copy(hasMore = false) }
        } else if (!pending.isCancelled) {
            pendingPageDeferred = null
            loadJob = viewModelScope.launch {
                val loaded = pending.await()
                contentState.update { current ->
                    current?.copy(programsByChannel = current.programsByChannel + loaded.programsByChannel)
                }
            }
        }
    }

    /**
     * Records [program] on [channel]; when it overlaps a scheduled or running recording of another channel,
     * the guide asks first ([EpgUiState.pendingRecordingConflict]; ViewModelActions resolves or dismisses it).
     */
    fun scheduleRecording(channel: Channel, program: Program, recurrence: RecordingRecurrence) {
        viewModelScope.launch {
            val request = app.recording.recordingRequestOf(channel, program, recurrence)
            // The recording is scheduled only when there is no conflict. Otherwise the conflicts,
            // the request and the programme title wait in the state, and resetFilterState clears
            // them.
            val conflicts = recordingManager.findConflicts(request)
            if (conflicts.isEmpty()) recordingManager.schedule(request)
            else _state.update { it.copy(pendingRecordingConflict = RecordingConflictInfo(conflicts, request, program.title)) }
        }
    }

    /**
     * Selecting the current category again only clears the focused channel and does not reload.
     */
    fun selectCategory(categoryId: Long) {
        focusChannelIdFlow.value = null
        if (selectedCategoryIdFlow.value == categoryId) {
            return
        }
        val provider = contentState.value
        if (provider != null && provider.providerId > 0L) {
            // Only positive regular ids are saved as the active category. All, Favourites and
            // other negative ids are saved as null. A combined source (id 0) saves nothing.
            val savedId = if (categoryId > 0L && categoryId != ALL_CATEGORY_ID) {
                categoryId
            } else {
                null
            }
            parentalControlManager.setActiveCategory(provider.providerId, savedId)
        }
        // Set after saving, so the reload that getPages triggers starts after setActiveCategory
        // has been called.
        selectedCategoryIdFlow.value = categoryId
    }

    /**
     * Toggles a reminder for the programme. The programme's provider is used, or the channel's
     * when the programme's provider id is not positive. Without a provider or channel id, nothing
     * happens.
     */
    fun recordRecentProgram(channel: Channel, program: Program) {
        val providerId = if (program.providerId > 0L) {
            program.providerId
        } else {
            channel.providerId
        }
        val channelIdStr = program.channelId
        if (providerId > 0L && channelIdStr.isNotBlank()) {
            val current = programFilterState.value
            // wasScheduled is true only if the state already describes this programme as
            // scheduled. A state for another programme counts as not scheduled.
            val wasScheduled = current.matches(providerId, program.startTime, channelIdStr, program.title) &&
                current.isScheduled
            // scheduled(...) points the state at this programme before the reminder call. Once the
            // call finishes, isScheduled flips and isLoading is cleared.
            programFilterState.update {
                it.scheduled(providerId, channelIdStr, program.title, program.startTime)
            }
            viewModelScope.launch {
                if (wasScheduled) {
                    programReminderManager.cancelReminder(providerId, channelIdStr, program.startTime)
                } else {
                    programReminderManager.scheduleReminder(channel, program)
                }
                programFilterState.update { it.copy(isScheduled = !wasScheduled, isLoading = false) }
            }
        }
    }

    /**
     * The browseTimeFlow write also re-emits getPages. This launch loads the new window for the
     * visible channels and replaces the snapshot's programme map rather than merging into it.
     */
    fun setBrowseTime(currentTime: Long) {
        browseTimeFlow.value = currentTime
        viewModelScope.launch {
            val data = contentState.value ?: return@launch
            val loaded = loadPrograms(
                currentTime - 3_600_000L,
                currentTime + 21_600_000L,
                data.visibleChannels
            )
            contentState.update {
                it?.copy(programsByChannel = loaded.programsByChannel, missingCount = loaded.missingCount)
            }
        }
    }

    /**
     * Null arguments leave the category and time unchanged, and a time of 0 or less is ignored.
     * showFavoritesOnly is written even when null, which counts as not favourites-only.
     */
    fun applyFilters(categoryId: Long?, browseTime: Long?, showFavoritesOnly: Boolean?) {
        if (categoryId != null) {
            focusChannelIdFlow.value = null
            selectedCategoryIdFlow.value = categoryId
        }
        if (browseTime != null) {
            val finalTime = if (browseTime <= 0L) null else browseTime
            if (finalTime != null) {
                browseTimeFlow.value = finalTime
            }
        }
        showFavoritesOnlyFlow.value = showFavoritesOnly
    }

    /**
     * Searches the whole category by channel name, category name and programme title within the
     * window. It returns up to PAGE_SIZE channels with their programmes.
     */
    suspend fun searchChannels(
        data: EpgScheduleData,
        query: String
    ): Pair<List<Channel>, Map<String, List<Program>>> {
        val channels = loadCategoryChannels(data)
        // Maps keys to channels. With duplicate keys, toMap keeps the last channel.
        val channelsByKey = channels.mapNotNull { channel ->
            ChannelName.of(channel)?.let { it to channel }
        }.toMap()
        // Matching is case-insensitive. A channel with no category name matches only by its own
        // name.
        val nameMatches = channels.filter { channel ->
            channel.name.contains(query, ignoreCase = true) ||
                channel.categoryName?.contains(query, ignoreCase = true) == true
        }
        val matchedKeys = nameMatches.mapNotNull { ChannelName.of(it) }.toSet()
        // Negative ids such as All and Favourites become null, so the programme search then covers
        // every category.
        val categoryId = data.categoryId.takeIf { it >= 0L }
        // first() takes a single result from the search flow instead of keeping it open.
        val programMatches = epgRepository.searchPrograms(
            data.providerId,
            query,
            data.windowStart,
            data.windowEnd,
            categoryId
        ).first()
        // Programme channelId values are compared with ChannelName.of keys, so a programme matches
        // only when the two are equal.
        val programsByKey = programMatches.groupBy { it.channelId }
        val programKeys = programsByKey.keys
        // Results follow the channel list's order and are capped at PAGE_SIZE (60), whichever way
        // each channel matched.
        val resultKeys = buildList {
            for (channel in channels) {
                val key = ChannelName.of(channel)
                if (key == null || key !in matchedKeys && key !in programKeys) {
                    continue
                }
                add(key)
            }
        }.take(PAGE_SIZE)
        // Channels matched by name still need their schedules when they are not loaded yet.
        val missingKeys = resultKeys.filter { it in matchedKeys && !data.programsByChannel.containsKey(it) }
        val fetched = if (missingKeys.isEmpty()) {
            emptyMap()
        } else {
            epgRepository.getProgramsByChannelKeys(data.providerId, missingKeys, data.windowStart, data.windowEnd)
        }
        val resultChannels = resultKeys.mapNotNull { channelsByKey[it] }
        // A channel matched by name keeps its full schedule. A channel found only through
        // programmes lists just the matching programmes.
        val programs = resultKeys.associateWith { key ->
            if (key in matchedKeys) {
                data.programsByChannel[key] ?: fetched[key] ?: emptyList()
            } else {
                programsByKey[key] ?: emptyList()
            }
        }
        return resultChannels to programs
    }

    /**
     * Without an engine this does nothing, not even incrementing the token. Otherwise the token
     * moves on first, so work still running for the old preview sees itself superseded.
     */
    fun stopPlayback() {
        val engine = activePlayerInstance ?: return
        playbackToken += 1

        prefetchJob?.cancel()
        epgJob?.cancel()
        prefetchJob = null
        epgJob = null

        // The hand-off session is released before the engine is stopped and released.
        livePreviewHandoffManager.releaseSession(engine)
        engine.stop()
        engine.release()
        activePlayerInstance = null

        _state.update {
            it.copy(previewPlayerEngine = null, isPreviewLoading = false, previewErrorMessage = null, previewChannelId = null)
        }
    }

    /**
     * A whitespace-only query counts as blank and is left as it is.
     */
    fun clearSearchQuery() {
        if (searchQueryFlow.value.isBlank()) {
            return
        }
        searchQueryFlow.value = ""
    }

    /**
     * Cancels the mapping load and resets to the default state, which has no channel, so the
     * dialog's actions stop acting.
     */
    fun clearOverlay() {
        overlayJob?.cancel()
        overlayState.value = EpgOverrideUiState()
    }

    /**
     * Clears only the pending recording conflict and leaves every other field as it is.
     */
    fun resetFilterState() {
        _state.update { it.copy(pendingRecordingConflict = null) }
    }

    /**
     * The engine is stopped and released directly, without the hand-off controller and without
     * incrementing the token.
     */
    override fun onCleared() {
        prefetchJob?.cancel()
        epgJob?.cancel()
        activePlayerInstance?.stop()
        activePlayerInstance?.release()
        activePlayerInstance = null
    }

    /**
     * The five filter flows become one GuideFilters, paired with the layout preference. Nothing is
     * emitted until every source has a value, and a layout change alone also reloads the guide.
     */
    fun getPages() = combine(
        selectedCategoryIdFlow,
        focusChannelIdFlow,
        browseTimeFlow,
        showFavoritesOnlyFlow,
        refreshCounter
    ) { categoryId, focusChannelId, browseTime, favoritesOnly, refreshCount ->
        GuideFilters(categoryId, focusChannelId, browseTime, favoritesOnly, refreshCount)
    }.combine(preferencesRepository.layout) { filters, layout -> filters to layout }

    /**
     * If the previewed channel is this one and markPendingFullscreen accepts the engine, it is
     * detached without being released. Otherwise the preview is stopped the usual way.
     */
    fun refreshDecoder(channel: Channel) {
        val session = activePlayerInstance
        if (session != null &&
            _state.value.previewChannelId == channel.id &&
            livePreviewHandoffManager.markPendingFullscreen(channel.id, session)
        ) {
            // The preview engine was handed off to the player, so it is detached without being released.
            playbackToken += 1L
            prefetchJob?.cancel()
            epgJob?.cancel()
            prefetchJob = null
            epgJob = null
            activePlayerInstance = null

            _state.update {
                it.copy(previewPlayerEngine = null, isPreviewLoading = false, previewErrorMessage = null, previewChannelId = null)
            }
            return
        }

        stopPlayback()
    }

    /**
     * Channels are grouped by provider because each provider's schedules are looked up separately.
     * On a key clash, putAll lets the later provider win.
     */
    private suspend fun loadPrograms(windowStart: Long, windowEnd: Long, channels: List<Channel>): ProgramLoad {
        if (channels.isEmpty()) {
            return ProgramLoad(emptyMap(), 0)
        }
        val channelsByProvider = channels.groupBy { it.providerId }
        val programs = buildMap {
            for ((providerId, providerChannels) in channelsByProvider) {
                putAll(loadProviderPrograms(providerId, providerChannels, windowStart, windowEnd).programsByChannel)
            }
        }
        // missingCount covers every given channel across all providers.
        return ProgramLoad(programs, countChannelsWithoutEpg(programs, channels))
    }

    /**
     * Keeps the order of ids and drops any id that is not found or, when categoryId is set, lies
     * in another category.
     */
    private fun channelsByIdsFlow(ids: List<Long>, categoryId: Long?): Flow<List<Channel>> {
        if (ids.isEmpty()) {
            return flowOf(emptyList())
        }
        return channelRepository.observeChannelsByIds(ids).map { channels ->
            val byId = channels.filter { categoryId == null || it.categoryId == categoryId }.associateBy { it.id }
            ids.mapNotNull { byId[it] }
        }
    }

    // Cached schedules first; channels still without one are fetched by their guide key.
    private suspend fun loadProviderPrograms(
        providerId: Long,
        channels: List<Channel>,
        windowStart: Long,
        windowEnd: Long
    ): ProgramLoad {
        if (channels.isEmpty()) {
            return ProgramLoad(emptyMap(), 0)
        }
        val channelIds = channels.map { it.id }
        // A failed lookup counts as no cached programmes. CancellationException is rethrown so
        // that collectLatest and job cancellation still stop this work.
        val cached = runCatching {
            epgRepository.getProgramsByChannelIds(providerId, channelIds, windowStart, windowEnd)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyMap())
        // Channels without a key count as missing, but only keyed channels can be fetched by key.
        val missing = channels.filter { channel ->
            val key = ChannelName.of(channel)
            key == null || cached[key].isNullOrEmpty()
        }
        val fetched = if (missing.isEmpty()) {
            emptyMap()
        } else {
            val missingKeys = missing.mapNotNull { ChannelName.of(it) }.distinct()
            runCatching {
                if (missingKeys.isEmpty()) {
                    emptyMap()
                } else {
                    epgRepository.getProgramsByChannelKeys(providerId, missingKeys, windowStart, windowEnd)
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyMap())
        }
        // On a key present in both maps, fetched programmes replace cached ones.
        val merged = cached + fetched
        return ProgramLoad(merged, countChannelsWithoutEpg(merged, channels))
    }

    private suspend fun loadCategoryChannels(data: EpgScheduleData): List<Channel> {
        // Favorites and other negative ids, and a combined source (provider 0), reuse the channels
        // already loaded. A provider's regular categories and "All" are read fresh from the repository.
        val channels = if (!data.favoritesOnly && data.providerId > 0L && (data.categoryId >= 0L || data.categoryId == ALL_CATEGORY_ID)) {
            if (data.categoryId == ALL_CATEGORY_ID) {
                channelRepository.observeChannels(data.providerId).first()
            } else {
                channelRepository.observeCategoryChannels(data.providerId, data.categoryId).first()
            }
        } else {
            data.allChannels
        }
        val hiddenCategoryIds = data.hiddenCategoryIds
        // For a regular category, hidden categories are removed, and channels with no category are
        // always kept.
        if (data.categoryId != ALL_CATEGORY_ID) {
            return channels.filter { it.categoryId == null || it.categoryId !in hiddenCategoryIds }
        }
        // "All Channels" only lists channels of categories the parental level allows.
        val visibleCategoryIds = data.categories
            .filter { isCategoryVisible(it, data.parentalLevel, emptySet()) }
            .map { it.id }
            .toSet()
        return channels
            .filter { it.categoryId == null || it.categoryId !in hiddenCategoryIds }
            .filter { it.categoryId == null || it.categoryId in visibleCategoryIds }
    }

    /**
     * Favourites follow the favourites table, narrowed to categoryId when it is 0 or more. The
     * -999 id lists every favourite.
     */
    private fun observeChannelPage(providerId: Long, categoryId: Long, favoritesOnly: Boolean): Flow<ChannelPage> {
        if (favoritesOnly) {
            return favoriteRepository.observeFavorites(providerId, ContentType.LIVE)
                .map { favorites -> favorites.map { it.contentId } }
                .flatMapLatest { ids ->
                    channelsByIdsFlow(ids, categoryId.takeIf { it >= 0L }).map { channels ->
                        ChannelPage(channels, ids.toSet())
                    }
                }
        }
        // The id list's value is unused. It only makes the page re-emit when the set of ids
        // changes, as the favourites flow also does.
        return combine(
            channelRepository.observeChannelPage(PAGE_SIZE, providerId, categoryId),
            channelRepository.observeChannelIds(providerId, categoryId),
            favoriteRepository.observeFavorites(providerId, ContentType.LIVE)
        ) { page, _, favorites ->
            ChannelPage(page, favorites.map { it.contentId }.toSet())
        }
    }

    /**
     * Loads the reminder state of the selected programme. A programme without a usable provider or
     * channel id resets the state to its default.
     */
    fun updateProgramFilter(channel: Channel, program: Program) {
        val providerId = if (program.providerId > 0L) {
            program.providerId
        } else {
            channel.providerId
        }
        val channelIdStr = program.channelId
        if (providerId > 0L && channelIdStr.isNotBlank()) {
            programFilterState.update {
                it.scheduled(providerId, channelIdStr, program.title, program.startTime)
            }
            viewModelScope.launch {
                val scheduled = programReminderManager.isScheduled(providerId, channelIdStr, program.startTime)
                programFilterState.update { it.copy(isScheduled = scheduled, isLoading = false) }
            }
            return
        }
        programFilterState.value = ProgramReminderUiState()
    }

    /**
     * One provider uses the single-provider query and several use the multi-provider one. An empty
     * list gives a flow of an empty list.
     */
    private fun favoritesFlow(providerIds: List<Long>): Flow<List<Favorite>> {
        return when (providerIds.size) {
            0 -> flowOf(emptyList())
            1 -> favoriteRepository.observeFavorites(providerIds.first(), ContentType.LIVE)
            else -> favoriteRepository.observeFavoritesForProviders(providerIds, ContentType.LIVE)
        }
    }

    /**
     * The value is unused. Each increment only makes getPages emit again.
     */
    fun incrementRefreshCounter() {
        refreshCounter.update { it + 1 }
    }

    // ---- Members the guide's screen and pieces call (not in the first commit's file) ----

    /** The filters under the names the guide's actions set (ActionDispatcher, CallbackDispatcher). */
    val searchQuery: MutableStateFlow<String> get() = searchQueryFlow
    /**
     * These expose the private filter flows themselves, so a write through them triggers the same
     * collectors.
     */
    val channelMode: MutableStateFlow<GuideChannelMode> get() = channelModeFlow
    val density: MutableStateFlow<GuideDensity> get() = densityFlow
    val showFavoritesOnly: MutableStateFlow<Boolean?> get() = showFavoritesOnlyFlow

    /** "Scheduled only": only channels with programmes in the window are listed. */
    val isRefreshing: MutableStateFlow<Boolean> get() = isRefreshingFlow

    /**
     * The application context, not an activity, so it stays valid for the ViewModel's whole life.
     */
    val context: Context get() = application

    /** Loads the guide again from the tables. */
    fun refresh() {
        // Does the same as incrementRefreshCounter, reloading with the current filters.
        incrementRefreshCounter()
    }

    /**
     * Closes the EPG source dialog by resetting its state.
     */
    fun dismissEpgOverride() {
        clearOverlay()
    }

    /** The filters the guide is loaded with. */
    internal fun observeFilters(): Flow<GuideFilters> = getPages().map { it.first }

    /**
     * Only the favourites' content ids are kept, as the set that later selects favourite channels.
     */
    internal fun mergeProviderData(
        channels: List<Channel>,
        categories: List<Category>,
        favorites: List<Favorite>,
        hidden: Set<Long>,
    ): ProviderGuideData = ProviderGuideData(channels, categories, favorites.map { it.contentId }.toSet(), hidden)

    /**
     * Only the parental level changes. The channels, categories, favourites and hidden set are
     * carried over.
     */
    internal fun withLiveTvSettings(data: ProviderGuideData, parentalLevel: Int): ProviderGuideData =
        data.copy(parentalLevel = parentalLevel)

    /**
     * Passes the filters and the unlocked category ids on unchanged, as one pair.
     */
    internal fun withLocks(filters: GuideFilters, unlockedCategoryIds: Set<Long>): Pair<GuideFilters, Set<Long>> =
        filters to unlockedCategoryIds

    /**
     * The pair is split back into GuideContent's filters and unlocked ids.
     */
    internal fun buildProviderContent(data: ProviderGuideData, activeFilters: Pair<GuideFilters, Set<Long>>): GuideContent =
        GuideContent(data, activeFilters.first, activeFilters.second)

    /**
     * Publishes the provider's guide: its categories (Favourites, All channels, the categories it
     * lists but the hidden ones), the category asked for or the first one that may be shown, that
     * category's channels and the programmes of the first page in the window around the browse time.
     */
    internal suspend fun publishProviderContent(provider: Provider, content: GuideContent) {
        val data = content.data
        // Hidden categories are removed before the list is built. The Favourites count is the
        // number of favourite ids.
        val categories = buildCategoryList(
            data.categories.filter { it.id !in data.hiddenCategoryIds },
            listOf(favoritesCategory(data.favoriteIds.size)),
            true,
        )
        // Favourites are read from the favourites flow, taking only its first emission. Every
        // other category goes through fetchFilteredChannels, which applies the parental, hidden
        // and favourites filters.
        publishCategory(provider.id, provider.name, application.getString(sourceLabelOf(provider.type)), categories, content) { categoryId, favoritesOnly ->
            if (categoryId == FAVORITES_CATEGORY_ID) {
                observeChannelPage(provider.id, categoryId, true).first()
            } else {
                ChannelPage(
                    fetchFilteredChannels(provider.id, categoryId, data.parentalLevel, data.hiddenCategoryIds, favoritesOnly, data.favoriteIds),
                    data.favoriteIds,
                )
            }
        }
    }

    /** The members of combined source [profileId] (CombinedProfileMembersCoroutine). */
    internal fun combinedMembers(profileId: Long): Flow<List<CombinedM3uProfileMember>> =
        flow { combinedProfileMembersCoroutine(this@LiveTvViewModel, profileId) }

    /** The channels of the enabled members, with the ids of their favourite ones. */
    internal fun combinedPrograms(members: List<CombinedM3uProfileMember>): Flow<ChannelPage> {
        // Only enabled members contribute. With none, a single empty page is emitted.
        val providerIds = members.filter { it.enabled }.map { it.providerId }
        if (providerIds.isEmpty()) return flowOf(ChannelPage(emptyList(), emptySet()))
        // The channel lists are flattened in member order. The page re-emits whenever any member's
        // channels or favourites change.
        return combine(providerIds.map { channelRepository.observeChannels(it) }) { lists -> lists.toList().flatten() }
            .combine(favoritesFlow(providerIds)) { channels, favorites -> ChannelPage(channels, favorites.map { it.contentId }.toSet()) }
    }

    /** A combined source's content: its members' channels, with their categories merged by name. */
    internal fun buildCombinedContent(
        profile: CombinedM3uProfile?,
        members: List<CombinedM3uProfileMember>,
        page: ChannelPage,
        filters: GuideFilters,
    ): GuideContent {
        // Channels of disabled members are dropped again, so members the page already holds cannot
        // slip through.
        val enabled = members.filter { it.enabled }.map { it.providerId }.toSet()
        val channels = page.channels.filter { it.providerId in enabled }
        // Categories are built from channel category names, dropping blank ones, with ids 1 to n
        // in order of first appearance. For example, channels tagged News, Sport, News give News
        // with id 1 and count 2, and Sport with id 2 and count 1.
        val categories = channels.groupBy { it.categoryName.orEmpty() }.filterKeys { it.isNotBlank() }.entries
            .mapIndexed { index, (name, list) -> Category(id = index + 1L, name = name, type = ContentType.LIVE, count = list.size) }
        // A combined source has no hidden categories. Its name is the profile's name, or an empty
        // one when there is no profile.
        return GuideContent(ProviderGuideData(channels, categories, page.favoriteIds, emptySet()), filters, emptySet(), profile?.name.orEmpty())
    }

    /**
     * Replaces only the data's parental level and keeps the filters and unlocked ids.
     */
    internal fun applyLiveTvSettings(content: GuideContent, parentalLevel: Int): GuideContent =
        content.copy(data = withLiveTvSettings(content.data, parentalLevel))

    /** Publishes a combined source's guide as one provider (id 0) whose channels come from several. */
    internal suspend fun publishCombinedContent(profileId: Long, content: GuideContent) {
        val data = content.data
        // The merged categories are not filtered for hidden ones, since the combined content's
        // hidden set is empty.
        val categories = buildCategoryList(data.categories, listOf(favoritesCategory(data.favoriteIds.size)), true)
        // Maps the positional ids back to names, because channels are matched by category name.
        val nameById = data.categories.associate { it.id to it.name }
        // Provider id 0 disables repository paging and makes loadCategoryChannels reuse the loaded
        // channels.
        publishCategory(0L, content.name, application.getString(sourceLabelOf(ProviderType.M3U)), categories, content) { categoryId, favoritesOnly ->
            val channels = data.channels.filter { channel ->
                when {
                    // Favourites-only applies whatever category is selected.
                    categoryId == FAVORITES_CATEGORY_ID || favoritesOnly -> channel.id in data.favoriteIds
                    categoryId == ALL_CATEGORY_ID -> true
                    else -> channel.categoryName == nameById[categoryId]
                }
            }
            ChannelPage(channels, data.favoriteIds)
        }
    }

    /**
     * Picks the category, builds the request window, loads the page through loadPage, loads
     * programmes for its first PAGE_SIZE channels and then publishes the snapshot.
     */
    private suspend fun publishCategory(
        providerId: Long,
        providerName: String,
        sourceLabel: String,
        categories: List<Category>,
        content: GuideContent,
        loadPage: suspend (categoryId: Long, favoritesOnly: Boolean) -> ChannelPage,
    ) {
        val data = content.data
        val filters = content.filters
        // unlockedCategoryIds decides which adult or protected categories may be picked.
        val categoryId = pickCategoryId(filters.categoryId, categories, data.parentalLevel, content.unlockedCategoryIds, true)
        // Choosing Favourites implies favourites-only even when the filter flag is null or false.
        val favoritesOnly = filters.favoritesOnly == true || categoryId == FAVORITES_CATEGORY_ID
        // The request uses the same one-hour and six-hour offsets as the rest of this class, and
        // records when it was built as the current time.
        val request = GuideRequest(
            categoryId,
            data.parentalLevel,
            favoritesOnly,
            System.currentTimeMillis(),
            filters.browseTime - 3_600_000L,
            filters.browseTime + 21_600_000L,
            data.hiddenCategoryIds,
        )
        val page = loadPage(categoryId, favoritesOnly)
        // Programmes are loaded only for the first page, the same slice that publishSchedule
        // shows.
        val programs = loadPrograms(request.windowStart, request.windowEnd, page.channels.take(PAGE_SIZE))
        // Counts catch-up channels across the whole loaded page, not just the visible slice. With
        // none, the summary is empty.
        val archived = page.channels.count { it.catchUpSupported }
        val archiveSummary = if (archived == 0) "" else application.getString(R.string.guide_catch_up_channels, archived)
        publishSchedule(providerId, providerName, sourceLabel, archiveSummary, categories, request, page, programs)
    }

    private fun favoritesCategory(count: Int) =
        Category(id = FAVORITES_CATEGORY_ID, name = application.getString(R.string.guide_category_favourites), type = ContentType.LIVE, count = count)

    /**
     * Maps each of the three provider types to a string resource.
     */
    private fun sourceLabelOf(type: ProviderType): Int = when (type) {
        ProviderType.XTREAM_CODES -> R.string.provider_type_xtream
        ProviderType.STALKER_PORTAL -> R.string.provider_type_stalker
        ProviderType.M3U -> R.string.provider_type_m3u_url
    }

    /**
     * Plays [channel] in the preview pane: a new playback token, the preview engine (made on first
     * use and kept), the state marked loading, then the stream started and its load state
     * (ChannelLoadSuspend) and errors followed (the channel click of ScreenActionHandler mode 1,
     * which waits with that file). A click on the
     * channel already previewed does nothing.
     */
    fun previewChannel(channel: Channel) {
        val current = _state.value
        // Previewing the same channel again while an engine is shown does nothing.
        if (current.previewChannelId == channel.id && current.previewPlayerEngine != null) return
        // All jobs launched below capture nextToken, so a later preview can make their results
        // stale.
        val nextToken = playbackToken + 1L
        playbackToken = nextToken
        // The engine comes from the provider once and is then reused for every later preview.
        val player = activePlayerInstance ?: (playerEngineProvider.get() as PlaybackEngine).also { activePlayerInstance = it }
        // The previous preview's jobs are cancelled before the state names the new channel.
        prefetchJob?.cancel()
        epgJob?.cancel()
        _state.update {
            it.copy(previewPlayerEngine = player, isPreviewLoading = true, previewErrorMessage = null, previewChannelId = channel.id)
        }
        // The child loader and the playback-state collection share this job, so one cancel stops
        // both.
        prefetchJob = viewModelScope.launch {
            launch { channelProgramLoader(player, this@LiveTvViewModel, nextToken, channel) }
            @Suppress("UNCHECKED_CAST")
            player.playbackState.collectLatest(ChannelLoadSuspend(this@LiveTvViewModel, nextToken, channel, null) as suspend (PlayerState) -> Unit)
        }
        epgJob = viewModelScope.launch { nowPlayingLoader(player, this@LiveTvViewModel, nextToken, channel) }
        // Starting playback is not kept in a field. It relies on the token to tell whether its
        // preview is still current.
        viewModelScope.launch { PlaybackStarter(this@LiveTvViewModel, channel, nextToken, player).run() }
    }

    /** The search of the EPG source dialog (ActionDispatcher's and CallbackDispatcher's jobs run here). */
    var searchJob: Job? = null

    /** Opens the EPG source dialog of [channel], with the guide chosen for it by hand, if any. */
    fun openEpgOverride(channel: Channel) {
        // The previous mapping load is cancelled first, so it cannot write into the new dialog.
        overlayJob?.cancel()
        overlayState.value = EpgOverrideUiState(channel = channel)
        // The first search uses the channel's display name as the query.
        updateEpgOverrideSearch(channel.displayName)
        overlayJob = viewModelScope.launch {
            val mapping = epgSourceRepository.getOverride(channel.providerId, channel.id)
            // The mapping is applied only if the dialog still shows the same channel.
            overlayState.update { if (it.channel?.id == channel.id) it.copy(currentMapping = mapping) else it }
        }
    }

    /** A new search of the dialog's guide channels; the previous search is cancelled (CallbackDispatcher 23). */
    fun updateEpgOverrideSearch(query: String) {
        // Does nothing while the dialog has no channel.
        val channel = overlayState.value.channel ?: return
        overlayState.update { it.copy(searchQuery = query, isLoading = false, error = null) }
        // The previous search is cancelled, so results for an older query cannot land after newer
        // ones.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val candidates = epgSourceRepository.searchOverrideCandidates(channel.providerId, query)
            // Candidates are dropped if the dialog has meanwhile moved to another channel.
            overlayState.update { if (it.channel?.id == channel.id) it.copy(candidates = candidates) else it }
        }
    }

    /** Takes the dialog's channel's guide from [candidate] (CallbackDispatcher 24). */
    fun applyEpgOverride(candidate: EpgOverrideCandidate) {
        // The save runs outside searchJob and overlayJob, so closing the dialog does not cancel
        // it.
        val channel = overlayState.value.channel ?: return
        viewModelScope.launch { EpgOverrideSaver(this@LiveTvViewModel, channel, candidate).save() }
    }

    /** The dialog's channel takes its guide from the provider again (ActionDispatcher 26). */
    fun clearEpgOverride() {
        // Like applyEpgOverride, this reads the dialog's channel when called and runs outside the
        // dialog's jobs.
        val channel = overlayState.value.channel ?: return
        viewModelScope.launch { EpgOverrideLoadAction(this@LiveTvViewModel, channel)() }
    }

    /**
     * These constants are shared with the guide's other classes.
     */
    companion object {
        /**
         * Both category sentinels are negative, so checks such as categoryId >= 0L treat them as
         * special, and All is tested before the other negative ids.
         */
        const val ALL_CATEGORY_ID = -1_000_000L
        const val FAVORITES_CATEGORY_ID = -999L
        /**
         * PAGE_SIZE caps visible channels, each loadNextPage slice and search results.
         * EPG_BATCH_SIZE and EPG_BATCH_CONCURRENCY limit direct schedule fetches.
         */
        const val PAGE_SIZE = 60
        const val EPG_BATCH_SIZE = 10
        const val EPG_BATCH_CONCURRENCY = 6

        /** The static forms the Java frames call (they were the accessors of private members). */
        @JvmStatic
        suspend fun fetchFilteredChannels(
            viewModel: LiveTvViewModel,
            providerId: Long,
            categoryId: Long,
            parentalLevel: Int,
            hiddenCategoryIds: Set<Long>,
            favoritesOnly: Boolean,
            favoriteIds: Set<Long>
        ): List<Channel> =
            viewModel.fetchFilteredChannels(providerId, categoryId, parentalLevel, hiddenCategoryIds, favoritesOnly, favoriteIds)

        /**
         * Forwards to the private loadProgramsForChannels with the instance passed in, so the
         * batch and provider-type limits apply here too.
         */
        @JvmStatic
        suspend fun loadProgramsForChannels(
            viewModel: LiveTvViewModel,
            provider: Provider,
            providerId: Long,
            channels: List<Channel>,
            programsByChannel: LinkedHashMap<String, List<Program>>,
            windowStart: Long,
            windowEnd: Long
        ): Map<String, List<Program>> =
            viewModel.loadProgramsForChannels(provider, providerId, channels, programsByChannel, windowStart, windowEnd)
    }
}
