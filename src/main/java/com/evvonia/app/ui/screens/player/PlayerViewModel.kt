package com.evvonia.app.ui.screens.player

import android.support.v4.media.session.o_2
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catchup.CatchUpRepository
import app.launcher.LauncherRecommendationsManager
import app.launcher.WatchNextManager
import app.playback2.ArtworkLoader
import app.playback2.AspectRatio
import app.plugin.PluginManager
import app.recording.EpgSettingsStore
import app.sync2.CatalogSource
import cast.CastManager
import library.LibrarySettingsAdapter
import repository.DownloadApi
import app.library.flow.PreferencesRepository
import app.livepreview.LivePreviewHandoffController
import app.livepreview.Screen
import app.navigation.PlayerRequest
import app.playback.ChannelRepository as PlayerEngine
import app.playback.PlaybackEngine
import app.playback.PlayerState
import app.playback.policy.ErrorCategory
import app.playback.policy.ErrorClassifier
import app.playback2.PlaybackStateSaver
import app.playback2.PlaybackUiState
import app.playback2.PlaybackUtils
import app.playback2.ResumePromptState
import app.playback2.SyncRequest
import app.playback2.SyncScheduler
import app.playback2.catchUpStreamCoroutine
import app.playback2.loadChannelStream
import app.playback2.loadStreamUrl
import app.playback2.reloadChannel
import app.player.PlaybackSource
import app.player.PlayerController
import app.streams.replaceExtension
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LiveChannelVariant
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.StreamInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.playback2.AudioVideoOffsetSnapshot
import app.playback2.EpisodeNavigation
import app.library.flow.autoplay
import app.playback2.ChannelSelection
import app.playback2.ClampedOffsetSuspendLambda
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import player.DecoderError
import player.NetworkError
import player.PlayerError
import player.SourceError
import player.UnknownError
import repository.CombinedM3uRepository
import repository.EpgRepository
import repository.FavoriteRepository
import repository.MovieRepository
import repository.PlaybackHistoryRepository
import repository.EpgKey
import repository.ProviderRepository
import repository.SeriesRepository

/** What the recovery panel offers after a failure. */
enum class RecoveryAction { RETRY, LAST_CHANNEL, ALTERNATE_STREAM, OPEN_GUIDE, WATCH_LIVE }

/**
 * The player screen's ViewModel (Hilt case 10; the first commit also names it player.PlayerViewModel,
 * app.player.PlayerViewModel, app.playback.PlayerViewModel and app.playback2.PlayerViewModel). It plays
 * the [PlayerRequest] the screen hands it on the main engine (binding 57), or on the preview's engine
 * when Live TV hands its preview over: a live channel through the first commit's loaders
 * (loadChannelStream, reloadChannel, loadStreamUrl: stream resolved, expiring links refreshed,
 * observed quality saved), a film or an episode with a resume prompt and its progress saved to the
 * history, a past programme from the provider's archive (catchUpStreamCoroutine, AppHelpers.runCatchUp),
 * and turns failures into PlaybackUtils' texts with a recovery panel.
 */
class PlayerViewModel(
    playerEngine: PlayerEngine,
    val epgRepository: EpgRepository,
    val channelRepository: repository.ChannelRepository,
    val movieRepository: MovieRepository,
    val seriesRepository: SeriesRepository,
    val favoriteRepository: FavoriteRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val providerRepository: ProviderRepository,
    val combinedM3uRepository: CombinedM3uRepository,
    val settings: PreferencesRepository,
    val mediaSession: o_2,
    val librarySettings: LibrarySettingsAdapter,
    val epgSettingsStore: EpgSettingsStore,
    val watchNextManager: WatchNextManager,
    val recommendationsManager: LauncherRecommendationsManager,
    val castManager: CastManager,
    val pluginManager: PluginManager,
    val streamUrlResolver: XtreamStreamUrlResolver,
    val artworkLoader: ArtworkLoader,
    val livePreviewHandoffManager: LivePreviewHandoffController,
    val catalogSource: CatalogSource,
    val downloadApi: DownloadApi,
    val httpClient: OkHttpClient,
) : ViewModel() {
    private val mainEngine = playerEngine as PlaybackEngine

    /** The engine playing now: the main one, or a preview's handed over by Live TV. */
    var repository: PlaybackEngine = mainEngine
        private set
    val playbackEngine: PlaybackEngine get() = repository
    val player: PlayerController = object : PlayerController {
        override fun play() = repository.play()
    }

    fun engine(): PlaybackEngine = repository
    fun getEngine(): PlaybackEngine = repository
    fun player(): PlayerController = player

    val catchUpRepository = CatchUpRepository(channelRepository, httpClient)
    val shortEpgRepository = ShortEpgSource(providerRepository)

    // The live channel's guide, polled by SyncScheduler while the channel plays: the programme on now and the next.
    var programSyncJob: Job? = null
    val currentSyncRequest: SyncRequest? get() = currentChannel.value?.let(::syncRequestOf)
    val currentProgram = MutableStateFlow<Program?>(null)
    val nextProgram = MutableStateFlow<Program?>(null)

    fun updatePrograms(nowMs: Long, programs: List<Program>) {
        val now = programs.indexOfFirst { nowMs >= it.startTime && nowMs < it.endTime }
        currentProgram.value = programs.getOrNull(now)
        nextProgram.value = if (now >= 0) programs.getOrNull(now + 1) else programs.firstOrNull { it.startTime > nowMs }
    }

    // The channel's own guide: no hand-chosen source (0), its stream id and guide key.
    private fun syncRequestOf(channel: Channel) = SyncRequest(channel.providerId, 0L, channel.streamId, channel.epgTargetKey())

    fun clearPrograms() {
        currentProgram.value = null
        nextProgram.value = null
    }

    private val _uiState = MutableStateFlow(PlaybackUiState())
    val uiState: StateFlow<PlaybackUiState> = _uiState.asStateFlow()
    val resumePrompt = MutableStateFlow(ResumePromptState())
    val currentChannel = MutableStateFlow<Channel?>(null)
    val series = MutableStateFlow<Series?>(null)
    val playWhenReady = MutableStateFlow(true)
    // Recording from the player (app.playback2.RecordingScheduler): the programme picked in the record menu
    // (null: the one on now), and the recording of the playing channel's programme on now.
    val recordingTarget = MutableStateFlow<Program?>(null)
    val currentRecording: StateFlow<com.evvonia.domain.model.RecordingItem?> = app.playback2.RecordingScheduler.observe(this)

    // The request playing now.
    var request: PlayerRequest? = null
        private set
    var requestGeneration = 0L
        private set
    var contentType = ContentType.LIVE
        private set
    val currentContentType: ContentType get() = contentType
    var contentId = 0L
        private set
    var channelId = 0L
        private set
    var sourceId = 0L
        private set
    val currentProviderId: Long get() = sourceId
    var currentParentId = -1L
        private set
    var streamId = ""
        private set
    var streamUrl = ""
        @JvmName("assignStreamUrl") set
    var streamInfo: StreamInfo? = null
    var contentTitle = ""
    val currentTitle: String get() = contentTitle
    var seriesId: Long? = null
        private set
    private var seasonNumber: Int? = null
    private var episodeNumber: Int? = null
    val channelResolutions = mutableMapOf<Long, Pair<Int, Int>?>()
    var refreshJob: Job? = null
    private var playJob: Job? = null
    private var progressJob: Job? = null
    private var stateJob: Job? = null
    private var lastChannel: Channel? = null
    private var lastEngineError: Throwable? = null

    // Catch-up (AppHelpers.runCatchUp).
    var candidates: List<String> = emptyList()
    val catchUpQueue = mutableListOf<String>()
    var catchUpStartMs = 0L
        private set
    var catchUpEndMs = 0L
        private set
    private var activeCandidate: String? = null
    val currentPosition: Long get() = repository.player?.currentPosition ?: 0L
    private val logLines = ArrayDeque<String>()

    /** Plays [request]: a new request makes every earlier one stale. */
    fun play(request: PlayerRequest) {
        this.request = request
        val generation = ++requestGeneration
        playJob?.cancel()
        progressJob?.cancel()
        refreshJob?.cancel()
        contentType = runCatching { ContentType.valueOf(request.mediaType) }.getOrDefault(ContentType.LIVE)
        contentId = request.episodeId?.takeIf { contentType == ContentType.SERIES_EPISODE } ?: request.channelId
        channelId = request.channelId
        sourceId = request.providerId
        currentParentId = request.categoryId ?: -1L
        streamId = request.streamUrl
        streamUrl = request.streamUrl
        contentTitle = request.winTitle?.takeIf { request.winStartMs != null } ?: request.title
        seriesId = request.seriesId
        seasonNumber = request.seasonNumber
        episodeNumber = request.episodeNumber
        resumePrompt.value = ResumePromptState()
        _uiState.value = PlaybackUiState(title = contentTitle, contentType = contentType)
        mainEngine.setSpeed(1f)
        cancelNextEpisode()
        currentEpisode.value = null
        if (contentType == ContentType.SERIES_EPISODE) viewModelScope.launch { loadEpisodes(request) }
        watchEngine()
        playJob = viewModelScope.launch {
            when {
                contentType == ContentType.LIVE && request.winStartMs != null && request.winEndMs != null &&
                    request.winEndMs <= System.currentTimeMillis() -> {
                    catchUpStartMs = request.winStartMs
                    catchUpEndMs = request.winEndMs
                    currentChannel.value = findChannel(request)
                    catchUpStreamCoroutine(request.winStartMs, request.winEndMs, generation, request.streamUrl, request.winTitle)
                }
                contentType == ContentType.LIVE -> tuneChannel(findChannel(request), generation)
                else -> openStream(
                    request.streamUrl, null, contentId, -1L, request.providerId, false,
                    sourceType = contentType.name, title = request.title, posterUrl = request.posterUrl,
                    seriesId = request.seriesId, seasonNumber = request.seasonNumber, episodeNumber = request.episodeNumber,
                    resumeFromSaved = true,
                )
            }
        }
    }

    private suspend fun findChannel(request: PlayerRequest): Channel =
        channelRepository.observeChannelsByIds(listOf(request.channelId)).first().firstOrNull()
            ?: Channel(id = request.channelId, providerId = request.providerId, name = request.title, streamUrl = request.streamUrl,
                epgChannelId = request.epgChannelId, categoryId = request.categoryId)

    /** Tunes [channel]: Live TV's preview of it is taken over when it hands one, else the main engine loads it. */
    private suspend fun tuneChannel(channel: Channel, generation: Long) {
        currentChannel.value?.takeIf { it.id != channel.id }?.let { lastChannel = it }
        currentChannel.value = channel
        aspectRatio.value = settings.observeChannelPreferences(channel.id).first().let { saved -> AspectRatio.entries.firstOrNull { it.name == saved } } ?: AspectRatio.FIT
        contentTitle = channel.displayName
        _uiState.update { it.copy(title = channel.displayName, errorMessage = null, recoveryActions = emptyList()) }
        saveRecentChannel(channel)
        loadChannelList(channel)
        syncRequestOf(channel).let { SyncScheduler.startProgramSync(this, it.accountId, it.sourceId, it.libraryKey, it.windowMs) }
        val handed = livePreviewHandoffManager.takeSession(Screen.PLAYER)
        if (handed != null && handed.channelId == channel.id) {
            // The preview's engine keeps playing its stream: no new session is opened.
            // Taken: the controller's pending-fullscreen timer no longer releases it.
            livePreviewHandoffManager.releaseSession(handed.engine)
            useEngine(handed.engine as PlaybackEngine)
            streamInfo = handed.streamInfo
            handed.streamInfo?.let { started(generation, it.url) }
            repository.play()
            return
        }
        useEngine(mainEngine)
        loadChannelStream(channel, generation)
    }

    private fun useEngine(engine: PlaybackEngine) {
        if (engine !== repository && repository !== mainEngine) repository.release()
        repository = engine
        watchEngine()
    }

    /** Follows the engine playing now: its state and errors become the screen's. */
    private fun watchEngine() {
        stateJob?.cancel()
        val engine = repository
        stateJob = viewModelScope.launch {
            launch {
                engine.state.collect { state ->
                    _uiState.update {
                        it.copy(isPlaying = state.isPlaying, isBuffering = state.playerState == PlayerState.BUFFERING,
                            hasEnded = state.playerState == PlayerState.ENDED)
                    }
                    if (state.playerState == PlayerState.ENDED) {
                        saveProgress(finished = true)
                        offerNextEpisode()
                    }
                }
            }
            launch {
                engine.playbackState.collect { playerState ->
                    if (playerState == PlayerState.ERROR && _uiState.value.errorMessage == null) failed(engine)
                }
            }
            launch { engine.retryState.collect { retry -> _uiState.update { it.copy(retryMessage = retry?.reason) } } }
            launch {
                engine.errors.collect { error ->
                    lastEngineError = error.cause
                    if (engine.playbackState.value != PlayerState.ERROR) _uiState.update { it.copy(notice = error.message) }
                }
            }
        }
    }

    /** The engine gave up on the stream: the error's text and the recovery panel. */
    private fun failed(engine: PlaybackEngine) {
        val cause = lastEngineError
        val message = engine.errorMessage ?: "Playback failed"
        val error: PlayerError = when (val category = (cause as? androidx.media3.common.PlaybackException)?.let(ErrorClassifier::classify)) {
            ErrorCategory.NETWORK, ErrorCategory.LIVE_WINDOW -> NetworkError(message)
            ErrorCategory.TIMEOUT -> NetworkError("timeout: $message")
            ErrorCategory.HTTP_STATUS -> SourceError("HTTP ${ErrorClassifier.httpStatus(cause) ?: 0}: $message")
            ErrorCategory.DECODER, ErrorCategory.FORMAT_UNSUPPORTED -> DecoderError(message)
            ErrorCategory.SOURCE_MALFORMED -> SourceError(message)
            else -> if (category == null && engine.errorMessage == null) UnknownError("") else UnknownError(message)
        }
        showError(PlaybackUtils.getErrorMessage(error), PlaybackSource.SOURCE, RecoveryAction.RETRY)
    }

    // --- The first commit's loaders call these --------------------------------------------------

    fun isStillCurrent(url: String, generation: Long): Boolean = generation == requestGeneration && url.isNotEmpty()

    fun isCurrentRequest(url: String?, generation: Long): Boolean =
        generation == requestGeneration && (url == null || url == streamId || url == streamUrl)

    fun isCurrentStream(streamId: String, generation: Long): Boolean = isCurrentRequest(streamId, generation)

    fun setStreamUrl(url: String) {
        streamUrl = url
    }

    fun setStatusMessage(message: String) {
        _uiState.update { it.copy(statusMessage = message) }
    }

    /**
     * The playable stream of [finalUrl]: a live channel's through its provider (a portal link is
     * created now, and may expire), anything else as it is. A failure is shown and gives null.
     */
    suspend fun fetchStreamInfo(finalUrl: String, targetSourceId: Long, targetChannelId: Long, targetContentType: ContentType): StreamInfo? {
        if (targetContentType != ContentType.LIVE) return StreamInfo(finalUrl, XtreamStreamUrlResolver.streamTypeOf(finalUrl), title = contentTitle)
        val channel = currentChannel.value?.takeIf { it.id == targetChannelId }
            ?: channelRepository.observeChannelsByIds(listOf(targetChannelId)).first().firstOrNull()
            ?: return StreamInfo(finalUrl, XtreamStreamUrlResolver.streamTypeOf(finalUrl), title = contentTitle)
        return when (val result = channelRepository.fetchStream(channel.copy(streamUrl = finalUrl, providerId = targetSourceId))) {
            is Result.Success -> result.data
            is Result.Error -> {
                showError(PlaybackUtils.getErrorMessage(SourceError(result.message)), PlaybackSource.SOURCE, RecoveryAction.RETRY)
                null
            }
            else -> null
        }
    }

    suspend fun resolvePlaybackStreamInfo(url: String, startMs: Long, endMs: Long, type: ContentType): StreamInfo? =
        StreamInfo(url, XtreamStreamUrlResolver.streamTypeOf(url), title = contentTitle)

    /** Hands [info] to the engine, playing at once; false when a newer request came meanwhile. */
    fun loadStream(info: StreamInfo, requestGeneration: Long): Boolean {
        if (requestGeneration != this.requestGeneration) return false
        streamInfo = info
        streamUrl = info.url
        repository.startPlayback(info, forceHlsFallback = false, startPositionMs = if (contentType == ContentType.LIVE) null else 0L, playWhenReady = true)
        started(requestGeneration, info.url)
        app.playback2.ChannelFilters.scheduleRefresh(this, info.expirationTime)
        return true
    }

    /** Starts [info] (a catch-up candidate) from [positionMs]; false when it could not be loaded. */
    fun startPlayback(info: StreamInfo, positionMs: Long, isLastCandidate: Boolean = false): Boolean {
        if (!isCatchUpActive(null, positionMs)) return false
        streamInfo = info
        repository.startPlayback(info, forceHlsFallback = false, startPositionMs = 0L, playWhenReady = false)
        started(requestGeneration, info.url)
        return true
    }

    fun isCatchUpActive(token: Any?, positionMs: Long): Boolean = catchUpEndMs > 0L && request?.winStartMs == catchUpStartMs

    /** The catch-up address tried now becomes the stream's (AppHelpers.resolveStreamInfo plays [streamUrl]). */
    fun setActiveCandidate(candidate: String) {
        activeCandidate = candidate
        streamUrl = candidate
    }

    fun logCatchUp(message: String) = log("$message ${channelName(currentChannel.value, false)}")

    fun log(message: String) {
        logLines.addLast(message)
        while (logLines.size > 50) logLines.removeFirst()
        Log.i(TAG, message)
    }

    fun recordEpgChannel(providerId: Long, streamId: Long, channelId: Long, epgChannelId: String?) {
        log("Playing channel $channelId of provider $providerId (stream $streamId, guide ${epgChannelId ?: "none"})")
    }

    /** The channel's name, with its number first when [withNumber] and it has one. */
    fun channelName(channel: Channel?, withNumber: Boolean): String = when {
        channel == null -> contentTitle
        withNumber && channel.number > 0 -> "${channel.number}. ${channel.displayName}"
        else -> channel.displayName
    }

    suspend fun openProgram(program: Program) {
        val current = request ?: return
        play(current.copy(winStartMs = program.startTime, winEndMs = program.endTime, winTitle = "${channelName(currentChannel.value, false)}: ${program.title}"))
    }

    // --- Films and episodes ------------------------------------------------------------------------

    /**
     * Opens a film or an episode (PlaybackUtils.playEpisode's call): with [resumeFromSaved], a
     * playback left part way in the history asks whether to continue there.
     */
    fun openStream(
        url: String,
        epgChannelId: String?,
        id: Long,
        parentId: Long,
        providerId: Long,
        isLive: Boolean,
        sourceType: String,
        title: String,
        posterUrl: String?,
        seriesId: Long?,
        seasonNumber: Int?,
        episodeNumber: Int?,
        resumeFromSaved: Boolean,
    ) {
        val generation = if (id == contentId && url == streamId) requestGeneration else ++requestGeneration
        contentType = runCatching { ContentType.valueOf(sourceType) }.getOrDefault(ContentType.MOVIE)
        contentId = id
        sourceId = providerId
        currentParentId = parentId
        streamId = url
        contentTitle = title
        this.seriesId = seriesId
        this.seasonNumber = seasonNumber
        this.episodeNumber = episodeNumber
        _uiState.update { it.copy(title = title, contentType = contentType, errorMessage = null, recoveryActions = emptyList()) }
        viewModelScope.launch {
            val saved = if (resumeFromSaved) savedPosition(id, contentType, providerId) else null
            val info = fetchStreamInfo(finalUrl = url, targetSourceId = providerId, targetChannelId = id, targetContentType = contentType) ?: return@launch
            if (!isStillCurrent(url, generation)) return@launch
            streamInfo = info
            streamUrl = info.url
            useEngine(mainEngine)
            repository.setSpeed(settings.recentChannelsFlow.first())
            repository.startPlayback(info, forceHlsFallback = false, startPositionMs = 0L, playWhenReady = saved == null)
            started(generation, info.url)
            if (saved != null) resumePrompt.value = ResumePromptState(show = true, positionMs = saved, title = title)
            startProgressSaving(generation)
        }
    }

    // PLAY-13: each stream started, which the screen hands to an external player in that mode
    // (ExternalPlayerHandoff: the first commit's ExternalPlayerLauncher).
    val playbackSource = MutableStateFlow<app.playback2.PlaybackSource?>(null)
    var externalHandoffActive = false
    val playingUrl: String? get() = repository.currentStream?.url

    private fun started(generation: Long, url: String) {
        playbackSource.value = app.playback2.PlaybackSource(generation, url)
    }

    fun setPausedForExternal(paused: Boolean) = if (paused) repository.pause() else repository.play()

    fun resumeInternalPlayback() {
        externalHandoffActive = false
        setPausedForExternal(false)
    }

    /** A message on the player's notice line, until the next key. */
    fun showNotice(message: String) = _uiState.update { it.copy(notice = message) }

    /** Where [id] was left part way (the history's in-progress entries), or null. */
    private suspend fun savedPosition(id: Long, type: ContentType, providerId: Long): Long? =
        playbackHistoryRepository.observeVodHistory(listOf(providerId), listOf(type), true, 100).first()
            .firstOrNull { it.contentId == id }?.resumePositionMs?.takeIf { it > 0L }

    // The series of the episode playing, and its next episode offered when one ends (PLAY-3).
    val currentEpisode = MutableStateFlow<Episode?>(null)
    val nextEpisode = MutableStateFlow<Episode?>(null)
    val nextEpisodeSeconds = MutableStateFlow(0)
    private var nextEpisodeJob: Job? = null
    private var nextEpisodeOfferedFor = -1L

    /** The series of the episode [request] plays, with its episodes, and that episode among them. */
    private suspend fun loadEpisodes(request: PlayerRequest) {
        val loaded = request.seriesId?.let { seriesRepository.loadSeries(it) } ?: return
        series.value = loaded
        currentEpisode.value = loaded.seasons.flatMap { it.episodes }
            .firstOrNull { it.seasonNumber == request.seasonNumber && it.episodeNumber == request.episodeNumber }
    }

    /** An episode has ended: with autoplay on, the next one is counted down from 5 s, then played. */
    private fun offerNextEpisode() {
        if (nextEpisodeOfferedFor == requestGeneration || contentType != ContentType.SERIES_EPISODE) return
        // Only the player's own end of this request's stream counts, not a late report of the episode before.
        if (repository.streamInfo?.url != streamUrl || repository.player?.playbackState != androidx.media3.common.Player.STATE_ENDED) return
        nextEpisodeOfferedFor = requestGeneration
        val next = EpisodeNavigation.adjacentEpisode(this, false) ?: return
        nextEpisodeJob = viewModelScope.launch {
            if (!settings.autoplay.first()) return@launch
            nextEpisode.value = next
            for (seconds in 5 downTo 1) {
                nextEpisodeSeconds.value = seconds
                delay(1_000L)
            }
            EpisodeNavigation.playEpisode(this@PlayerViewModel, next, false)
        }
    }

    /** Stays on the episode that ended (Back): the countdown stops. False when none was shown. */
    fun cancelNextEpisode(): Boolean {
        val shown = nextEpisode.value != null
        nextEpisodeJob?.cancel()
        nextEpisodeJob = null
        nextEpisode.value = null
        return shown
    }

    private fun startProgressSaving(generation: Long) {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive && generation == requestGeneration) {
                delay(10_000L)
                if (repository.isPlaying.value) saveProgress(finished = false)
            }
        }
    }

    /** Saves where the film or episode is (PlaybackStateSaver, with every value taken now). */
    fun saveProgress(finished: Boolean) {
        if (contentType == ContentType.LIVE) return
        val exo = repository.player ?: return
        val duration = exo.duration.takeIf { it > 0 }
        val position = if (finished) duration ?: exo.currentPosition else exo.currentPosition
        if (position <= 0L && !finished) return
        @Suppress("UNCHECKED_CAST")
        val saver = PlaybackStateSaver(
            this, contentId.toString(), contentTitle, position, duration, exo.bufferedPosition, finished, null, null, null,
            streamId, null, seasonNumber?.toLong(), episodeNumber?.toLong(), seriesId?.toString(), System.currentTimeMillis(),
            null, null, System.currentTimeMillis(), null,
        ) as suspend CoroutineScope.() -> Unit
        viewModelScope.launch(block = saver)
    }

    /** Writes one playback of [mediaId] (a content id) to the history, which home's shelves read. */
    fun savePlaybackState(
        mediaId: String, title: String, positionMs: Long, durationMs: Long, bufferedMs: Long, finished: Boolean,
        startMs: Long?, endMs: Long?, subtitle: String?, url: String?, token: String?, seasonNumber: Long?,
        episodeNumber: Long?, seriesId: String?, lastWatchedAt: Long?, positionIndex: Int?, qualityIndex: Int?,
        updatedAt: Long?, flag: Boolean = false,
    ) {
        val history = PlaybackHistory(
            contentId = mediaId.toLongOrNull() ?: contentId,
            contentType = contentType,
            providerId = sourceId,
            title = title,
            streamUrl = url ?: streamId,
            lastWatchedAt = lastWatchedAt ?: System.currentTimeMillis(),
            resumePositionMs = if (finished && durationMs > 0) durationMs else positionMs,
            totalDurationMs = durationMs.coerceAtLeast(0L),
            seriesId = seriesId?.toLongOrNull(),
            seasonNumber = seasonNumber?.toInt(),
            episodeNumber = episodeNumber?.toInt(),
        )
        viewModelScope.launch { playbackHistoryRepository.savePlaybackHistory(history) }
    }

    /** A live channel joins the recently watched channels (the history, LIVE entries). */
    private suspend fun saveRecentChannel(channel: Channel) {
        playbackHistoryRepository.savePlaybackHistory(
            PlaybackHistory(channel.id, ContentType.LIVE, channel.providerId, channel.displayName, channel.streamUrl, System.currentTimeMillis()),
        )
    }

    // --- Errors and recovery ------------------------------------------------------------------------

    fun showError(message: String) = showError(message, PlaybackSource.SOURCE, RecoveryAction.RETRY)

    /** Shows [text] with the recovery panel: [action] first, then what else fits the content. */
    fun showError(text: String, source: PlaybackSource, action: RecoveryAction? = null) {
        val actions = buildList {
            action?.let(::add)
            if (RecoveryAction.RETRY !in this) add(RecoveryAction.RETRY)
            if (contentType == ContentType.LIVE) {
                if (lastChannel != null) add(RecoveryAction.LAST_CHANNEL)
                if (alternateStreamUrl() != null) add(RecoveryAction.ALTERNATE_STREAM)
                add(RecoveryAction.OPEN_GUIDE)
            }
        }.distinct()
        log("Error (${source.name}): $text")
        _uiState.update { it.copy(errorMessage = text, recoveryActions = actions, isBuffering = false) }
    }

    /** The same live stream in the other format (MPEG-TS for HLS and back), as the alternate stream. */
    private fun alternateStreamUrl(): String? {
        val url = currentChannel.value?.streamUrl ?: return null
        return replaceExtension(url, "m3u8", "ts") ?: replaceExtension(url, "ts", "m3u8")
    }

    /** Runs a recovery action of the panel; OPEN_GUIDE is the screen's to handle. */
    fun recover(action: RecoveryAction) {
        _uiState.update { it.copy(errorMessage = null, recoveryActions = emptyList(), notice = null) }
        val generation = ++requestGeneration
        val channel = currentChannel.value
        viewModelScope.launch {
            when (action) {
                RecoveryAction.RETRY -> when {
                    contentType == ContentType.LIVE && channel != null && request?.winStartMs == null -> {
                        useEngine(mainEngine)
                        reloadChannel(channel, System.currentTimeMillis(), generation)
                    }
                    else -> request?.let { play(it) }
                }
                RecoveryAction.LAST_CHANNEL -> lastChannel?.let { previous ->
                    request?.let { play(it.copy(channelId = previous.id, streamUrl = previous.streamUrl, title = previous.displayName)) }
                }
                RecoveryAction.ALTERNATE_STREAM -> {
                    val url = alternateStreamUrl()
                    if (url != null && channel != null) {
                        useEngine(mainEngine)
                        loadStreamUrl(url, channel, generation)
                    }
                }
                RecoveryAction.WATCH_LIVE -> request?.let { play(it.copy(winStartMs = null, winEndMs = null, winTitle = null)) }
                RecoveryAction.OPEN_GUIDE -> Unit
            }
        }
    }

    fun onPlayerInteraction() {
        _uiState.update { it.copy(notice = null) }
        if (overlays.controls.value) showOverlay()
    }

    /** Leaves the player: the film's place is saved and the stream stops. */
    fun stop() {
        saveProgress(finished = false)
        cancelNextEpisode()
        playJob?.cancel()
        progressJob?.cancel()
        refreshJob?.cancel()
        requestGeneration++
        repository.stop()
        if (repository !== mainEngine) {
            repository.release()
            repository = mainEngine
        }
    }

    // The overlay, its keys and menus (PLAY-5, 6, 8, 10, 12): the screen's panels, the channels of the
    // playing category by number, the number typed on the remote, and the A/V offset.
    val overlays = PlayerOverlayState()
    var playableChannels: List<Channel> = emptyList()
    var channelsByNumber: Map<Int, Channel> = emptyMap()
    var numberBuffer = ""
    val selectionFlow = MutableStateFlow<ChannelSelection?>(null)
    var channelJob: Job? = null
    val pendingInput = PendingInput()
    var lastMuteToggleAt = 0L
    private var overlayHideJob: Job? = null

    /** The offset being tried in the A/V panel, before it is saved (null: none). */
    internal val _offsetChannel = MutableStateFlow<Int?>(null)

    /** The offset in use: the preview, else the channel's, else the global one, within ±2000 ms. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val offsetSnapshot: StateFlow<AudioVideoOffsetSnapshot?> = currentChannel
        .flatMapLatest { channel ->
            @Suppress("UNCHECKED_CAST")
            combine(
                settings.providerStore.globalOffsetMs, observeChannelOverrideOffset(channel?.id), _offsetChannel,
                flowOf(channel != null), flowOf<app.playback.ChannelRepository>(mainEngine),
                ClampedOffsetSuspendLambda(null) as suspend (Int, Int?, Int?, Boolean, app.playback.ChannelRepository) -> AudioVideoOffsetSnapshot,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun observeChannelOverrideOffset(channelId: Long?): Flow<Int?> = settings.providerStore.observeManualOffsetMs(channelId)

    /** The overlay shows, and hides after [OVERLAY_TIMEOUT_MS] without a key. */
    fun showOverlay() {
        overlays.controls.value = true
        overlayHideJob?.cancel()
        overlayHideJob = viewModelScope.launch {
            delay(OVERLAY_TIMEOUT_MS)
            overlays.controls.value = false
        }
    }

    /** The channel list of the playing category (else of the provider), read when a channel is tuned. */
    private suspend fun loadChannelList(channel: Channel) {
        if (playableChannels.any { it.id == channel.id }) return
        val channels = runCatching {
            val categoryId = channel.categoryId
            if (categoryId != null) channelRepository.observeCategoryChannels(channel.providerId, categoryId).first()
            else channelRepository.observeChannels(channel.providerId).first()
        }.getOrDefault(emptyList())
        playableChannels = channels
        channelsByNumber = channels.mapIndexed { index, it -> (if (it.number > 0) it.number else index + 1) to it }.toMap()
    }

    /** Plays [channel] in place of the current one (channel list, CH+/CH-, a typed number). */
    fun tuneTo(channel: Channel) {
        val current = request ?: return
        if (channel.id == currentChannel.value?.id && channel.streamUrl == streamUrl) return
        play(current.copy(channelId = channel.id, streamUrl = channel.streamUrl, title = channel.displayName,
            categoryId = channel.categoryId, epgChannelId = channel.epgChannelId, winStartMs = null, winEndMs = null, winTitle = null))
    }

    /** The channel [step] places on in the list, round from the last to the first. */
    fun zapBy(step: Int) {
        val channels = playableChannels.takeIf { it.isNotEmpty() } ?: return
        val index = channels.indexOfFirst { it.id == currentChannel.value?.id }
        tuneTo(channels[Math.floorMod(index + step, channels.size)])
    }

    fun zapToLastChannel() {
        lastChannel?.let { tuneTo(it) }
    }

    // The overlay's picture and variant actions (PLAY-7); its track lists select in the engine.
    val aspectRatio = MutableStateFlow(AspectRatio.FIT)

    /** The picture's next aspect (fit, fill, zoom); a live channel keeps its choice. */
    fun nextAspectRatio() {
        val next = AspectRatio.entries[(aspectRatio.value.ordinal + 1) % AspectRatio.entries.size]
        aspectRatio.value = next
        val channel = currentChannel.value?.takeIf { contentType == ContentType.LIVE } ?: return
        viewModelScope.launch { settings.setChannelAspectRatio(channel.id, next.name) }
    }

    /** Plays [variant] of the channel playing now: the stream of its own channel. */
    fun playVariant(variant: LiveChannelVariant) {
        val channel = currentChannel.value ?: return
        val generation = ++requestGeneration
        currentChannel.value = channel.copy(selectedVariantId = variant.rawChannelId)
        playJob?.cancel()
        playJob = viewModelScope.launch {
            val stream = channelRepository.observeChannelsByIds(listOf(variant.rawChannelId)).first().firstOrNull() ?: return@launch
            useEngine(mainEngine)
            loadChannelStream(stream, generation)
        }
    }

    /** Tunes the number typed on the remote: that number, else the first that starts with its digits. */
    fun tuneTypedNumber() {
        channelJob?.cancel()
        val digits = numberBuffer
        numberBuffer = ""
        val match = digits.toIntOrNull()?.let { channelsByNumber[it] }
            ?: channelsByNumber.entries.firstOrNull { it.key.toString().startsWith(digits) }?.value
        selectionFlow.value = if (match != null && digits.isNotEmpty()) ChannelSelection(digits, match.name, true) else null
        match?.let { tuneTo(it) }
    }

    override fun onCleared() {
        stop()
    }

    companion object {
        private const val TAG = "PlayerVM"
        const val OVERLAY_TIMEOUT_MS = 5_000L

        /** Two addresses of one stream: the same once their query strings are set aside. */
        @JvmStatic
        fun isSameStream(a: String?, b: String?): Boolean =
            a != null && b != null && a.substringBefore('?') == b.substringBefore('?')
    }
}

/** The short guide of one stream, as SyncScheduler asks for it: [ProviderRepository.getShortEpg] for one key. */
class ShortEpgSource(private val providers: ProviderRepository) {
    suspend fun getShortEpg(providerId: Long, streamId: Long, epgChannelId: String?, limit: Int): Result<List<Program>> =
        when (val result = providers.getShortEpg(providerId, listOf(EpgKey(epgChannelId, streamId))).values.firstOrNull()) {
            is Result.Success -> Result.Success(result.data.take(limit))
            null -> Result.error("No short EPG for stream $streamId")
            else -> result
        }
}
