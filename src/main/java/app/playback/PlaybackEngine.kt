package app.playback

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.playback.policy.BufferPolicy
import app.playback.policy.DecoderPolicy
import app.playback.policy.ErrorCategory
import app.playback.policy.LoadPolicy
import app.playback.policy.ResolvedStreamType
import app.playback.policy.RetryPolicy
import app.playback.policy.StreamTargets
import app.playback.policy.UrlRedactor
import app.playback.session.SessionRecord
import app.playback.session.SessionStore
import app.playback.variant.ChannelVariantUtils
import arbiter.LiveStreamArbiter
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlaybackCompatibilityKey
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.StreamInfo
import com.evvonia.domain.model.StreamType
import com.evvonia.domain.model.VideoFormat
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import player.AudioRouteMonitor
import repository.PlaybackCompatibilityRepository

/**
 * The player engine (bindings 57, the main player, and 48, Live TV's and the guide's preview; the
 * first commit also calls it Media3PlayerEngine and PlaybackSession): Media3's ExoPlayer over the
 * app's HTTP client, with HLS and MPEG-TS. It keeps the stream's state for the screens, retries and
 * falls back on errors ([Media3PlayerListener]), watches for stalls ([stallMonitorCoroutine]), sizes
 * its buffers per stream variant, holds audio focus ([AudioFocusManager]), and remembers the
 * decoders that failed on this device ([PlaybackCompatibilityRepository], binding 49), choosing
 * another decoder mode for them from the start. Every call is made on the main thread.
 */
class PlaybackEngine(
    val context: Context,
    private val httpClient: OkHttpClient,
    private val compatibilityRepository: PlaybackCompatibilityRepository,
    private val audioCompatibilityMemory: AudioCompatibilityMemoryStore,
    private val audioRouteMonitor: AudioRouteMonitor,
    private val liveStreamArbiter: LiveStreamArbiter,
) : ChannelRepository {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val coroutines = EngineCoroutines(scope)
    val resetter = PlaybackStatsSync(this)
    val diagnostics = Diagnostics()
    val audio = AudioFocusManager(context) { focused -> onFocusChanged(focused) }
    val sessionStore = SessionStore(context)
    var sessionJob: Job? = null
    val decoderSelector = DecoderSelector()
    val trackSelection = TrackSelectionState()
    val supportReport = SupportReport(File(File(context.filesDir, "support").apply { mkdirs() }, "playback-support.txt"))
    val ffmpegInfo = FfmpegInfo()
    val mediaSession = RetryPolicy()
    var loadPolicy: LoadPolicy? = LoadPolicy()

    // Player state (Media3PlayerListener writes these).
    val _state = MutableStateFlow(PlayerState.IDLE)
    val playbackState: StateFlow<PlayerState> = _state.asStateFlow()
    val loadState: StateFlow<PlayerState> get() = playbackState
    val _isPlayingFlow = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlayingFlow.asStateFlow()
    val _retryState = MutableStateFlow<RetryState?>(null)
    val retryState: StateFlow<RetryState?> = _retryState.asStateFlow()
    val _duration = MutableStateFlow(0L)
    val metadataTitle = MutableStateFlow<String?>(null)
    val currentTrackInfo = MutableStateFlow(CurrentTrackInfo())
    val errorEvents = MutableSharedFlow<PlaybackError>(extraBufferCapacity = 16)
    val errorChannel: MutableSharedFlow<PlaybackError> get() = errorEvents
    val errors: SharedFlow<PlaybackError> get() = errorEvents
    var errorMessage: String? = null
    var lastError: Any? = null
    var errorJob: Job? = null

    // Where the stream is (the stats sync and the screens).
    val playWhenReady = MutableStateFlow(false)
    val positionMs = MutableStateFlow(0L)
    private val _position = MutableStateFlow(PositionInfo())
    val position: StateFlow<PositionInfo> = _position.asStateFlow()
    val videoFormat = MutableStateFlow(VideoFormat(0, 0))
    val snapshot = MutableStateFlow(PlaybackStats())
    private val _engineState = MutableStateFlow(EngineState())
    /** What the screens watch, published on every change of the player ([publish]). */
    val state: StateFlow<EngineState> = _engineState.asStateFlow()
    val updates: StateFlow<EngineState> get() = state
    private val _isPrepared = MutableStateFlow(false)
    val isPrepared: StateFlow<Boolean> = _isPrepared.asStateFlow()
    private val _streamUri = MutableStateFlow<String?>(null)
    val streamUri: StateFlow<String?> = _streamUri.asStateFlow()
    private val _player = MutableStateFlow<ExoPlayer?>(null)
    /** The player the screens' surfaces show; a new one replaces it when the buffers change. */
    val playerFlow: StateFlow<ExoPlayer?> = _player.asStateFlow()
    val player: ExoPlayer? get() = _player.value

    // The stream.
    private var currentInfo: StreamInfo? = null
    val streamInfo: StreamInfo? get() = currentInfo
    var mediaId: String? = null
    val currentMediaId: String? get() = mediaId
    val currentStream: StreamInfo? get() = streamInfo
    var isLive = false
    var resolvedStreamType = ResolvedStreamType.UNKNOWN
    val streamType: ResolvedStreamType get() = resolvedStreamType
    var providerKind: String? = null
    var loadToken = 0L
    var playbackStarted = false
    var retryCount = 0
    var lastErrorCategory: ErrorCategory? = null
    var liveFallbackUsed = false
    var audioFallbackAttempted = false
    var seekOnReady = false
    var seekPending = false
    var pendingSeekPosition: Long? = null
    var fromHandoff = false
    val handoffState = HandoffState()
    var isReleased = false
        private set
    var isStopping = false

    // Decoders and their memory.
    var requestedDecoderMode = DecoderMode.AUTO
    val preferences: DecoderMode get() = requestedDecoderMode
    var decoderMode = DecoderMode.AUTO
    val activeDecoderMode: DecoderMode get() = decoderMode
    @Volatile var decoderPolicy = DecoderPolicy.DEFAULT
    var pendingDecoderPolicy: DecoderPolicy? = null
    @Volatile var compatibilityDecisionSource = "default"
    var selectedVideoDecoderName = "Unknown"
    var selectedAudioDecoderName = "Unknown"
    private var videoMimeType: String? = null
    private var audioMimeType: String? = null
    private var successRecorded = false
    val audioOutputPreference: String get() = "AUTO"
    val audioOutputPath: String get() = audioRouteMonitor.currentRoute()

    // Buffers.
    var bufferMode = PlaybackBufferMode.AUTO
    var bufferSettings = BufferPolicy()
    val bufferPolicyByMediaId = mutableMapOf<String, String>()
    var currentBufferPolicy: String? = null

    // Surface and stall recovery (the stall monitor's).
    @JvmField val surface = MutableStateFlow(RenderSurfaceType.SURFACE_VIEW)
    val renderSurfaceType: StateFlow<RenderSurfaceType> get() = surface
    var playerSurfaceMode = PlayerSurfaceMode.AUTO
    var hasRenderedFrame = false
    var lastSurfaceChangeMs = System.currentTimeMillis()
    val hasAudio = MutableStateFlow(false)

    /** Who holds the live stream for [LiveStreamArbiter]: this engine, or the group it plays in (multi-view's tiles). */
    var liveStreamHolder: Any = this
    var hasVideo = false
    @JvmField val stallDetector = StallDetector()
    @JvmField var isStalled = false
    var eventCount = 0
    var stallRecoveries = 0
    var recovered = false
    private var monitorJob: Job? = null
    val isRenderReady: Boolean get() = playbackStarted || hasRenderedFrame

    private val listener = Media3PlayerListener(this)

    init {
        audio.volumeSink = { level -> player?.volume = level }
    }

    /**
     * Media3's codec lists, ordered by [decoderPolicy], with the decoders this device is known to
     * fail with (the compatibility store's known-bad records) put last. Called on the playback thread.
     */
    private val codecSelector = MediaCodecSelector { mimeType, secure, tunneling ->
        val infos = MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling)
        val ordered = when (decoderPolicy) {
            DecoderPolicy.DEFAULT -> infos
            DecoderPolicy.HARDWARE_FIRST -> infos.sortedBy { if (isSoftwareCodec(it)) 1 else 0 }
            DecoderPolicy.SOFTWARE_FIRST, DecoderPolicy.COMPATIBILITY -> infos.sortedBy { if (isSoftwareCodec(it)) 0 else 1 }
        }
        val bad = ordered.filter { isKnownBad(mimeType, it.name) }.toSet()
        if (bad.isNotEmpty() && ordered.first() in bad && bad.size < ordered.size) {
            compatibilityDecisionSource = "known-bad:" + ordered.first().name
            Log.w(TAG, "known-bad decoder=${ordered.first().name} mime=$mimeType: another decoder is used")
            ordered.filter { it !in bad } + ordered.filter { it in bad }
        } else {
            ordered
        }
    }

    private val analytics = object : AnalyticsListener {
        override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
            selectedVideoDecoderName = decoderName
        }

        override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
            selectedAudioDecoderName = decoderName
        }

        override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
            videoMimeType = format.sampleMimeType
            hasVideo = true
            snapshot.value = snapshot.value.copy(videoCodec = format.codecs ?: format.sampleMimeType)
        }

        override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
            audioMimeType = format.sampleMimeType
            hasAudio.value = true
            currentTrackInfo.value = CurrentTrackInfo(format.label ?: format.sampleMimeType ?: "Unknown")
            snapshot.value = snapshot.value.copy(audioCodec = format.codecs ?: format.sampleMimeType)
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            val category = app.playback.policy.ErrorClassifier.classify(error)
            if (category == ErrorCategory.DECODER || category == ErrorCategory.FORMAT_UNSUPPORTED) rememberDecoderFailure(error)
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            hasRenderedFrame = true
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            val format = player?.videoFormat
            videoFormat.value = VideoFormat(
                width = videoSize.width,
                height = videoSize.height,
                frameRate = format?.frameRate?.takeIf { it > 0f } ?: 0f,
                videoBitrate = format?.bitrate?.takeIf { it > 0 } ?: 0,
                videoCodec = format?.sampleMimeType,
                audioCodec = audioMimeType,
                pixelAspectRatio = videoSize.pixelWidthHeightRatio,
                isHdr = format?.colorInfo?.colorTransfer in listOf(C.COLOR_TRANSFER_ST2084, C.COLOR_TRANSFER_HLG),
            )
            publish(null)
        }
    }

    /** The player, built on first use (and again with new buffers, [rebuildPlayer]). */
    private fun ensurePlayer(): ExoPlayer = player ?: buildPlayer(bufferSettings)

    private fun buildPlayer(policy: BufferPolicy): ExoPlayer {
        val renderers = DefaultRenderersFactory(context).setMediaCodecSelector(codecSelector)
        val exo = ExoPlayer.Builder(context, renderers)
            .setLoadControl(policy.loadControl())
            .build()
        exo.addListener(listener)
        exo.addAnalyticsListener(analytics)
        exo.setPlaybackSpeed(playbackSpeed)
        currentBufferPolicy = policy.summary
        _player.value = exo
        audio.applyVolume()
        return exo
    }

    private fun rebuildPlayer(policy: BufferPolicy) {
        player?.let {
            it.removeListener(listener)
            it.release()
        }
        _player.value = null
        buildPlayer(policy)
    }

    // --- Loading -------------------------------------------------------------------------------

    /**
     * Starts [streamInfo]: a new stream starts its retries, fallbacks and stall recovery afresh; a
     * film or episode without [startPositionMs] continues where its session was left.
     * [forceHlsFallback] keeps an HLS stream loaded as HLS (the stall monitor's reconnects).
     */
    fun startPlayback(streamInfo: StreamInfo, forceHlsFallback: Boolean, startPositionMs: Long?, playWhenReady: Boolean) {
        val id = mediaIdOf(streamInfo)
        if (id != mediaId) {
            retryCount = 0
            lastErrorCategory = null
            stallRecoveries = 0
            recovered = false
            eventCount = 0
            liveFallbackUsed = false
            audioFallbackAttempted = false
            successRecorded = false
            decoderMode = requestedDecoderMode
            compatibilityDecisionSource = "default"
            decoderSelector.start(id, requestedDecoderMode)
        }
        val keepHls = forceHlsFallback && resolvedStreamType == ResolvedStreamType.HLS
        val live = if (keepHls) isLive else isLiveStream(streamInfo)
        val resume = startPositionMs ?: if (!live) sessionStore.load(id)?.positionMs?.takeIf { it > 0 } else null
        setPlayWhenReady(playWhenReady)
        loadStream(streamInfo, false, resume, live)
        startMonitor()
    }

    /** [startPlayback] of a stream the screens pass, from its start (or live edge), playing at once. */
    fun startStream(info: StreamInfo) = startPlayback(info, forceHlsFallback = false, startPositionMs = null, playWhenReady = true)

    /** [startPlayback] of [info] from its start (or live edge), paused: the guide's preview plays it after. */
    fun setSource(info: StreamInfo) = startPlayback(info, forceHlsFallback = false, startPositionMs = null, playWhenReady = false)

    /** Loads [info] and prepares it, at [startPositionMs] when given (the retries and fallbacks). */
    fun loadStream(info: StreamInfo, resetRetries: Boolean, startPositionMs: Long?, isLive: Boolean) {
        if (resetRetries) {
            retryCount = 0
            lastErrorCategory = null
        }
        setMedia(info, startPositionMs, isLive)
        prepare()
    }

    private fun setMedia(info: StreamInfo, startPositionMs: Long?, live: Boolean) {
        isReleased = false
        errorJob?.cancel()
        errorJob = null
        loadToken++
        currentInfo = info
        mediaId = mediaIdOf(info)
        isLive = live
        resolvedStreamType = resolveType(info, live)
        errorMessage = null
        lastError = null
        hasRenderedFrame = false
        playbackStarted = false
        _isPrepared.value = false
        _streamUri.value = info.url
        // The decoder policy of this load: a pending one from the stall monitor, else the mode's.
        decoderPolicy = pendingDecoderPolicy ?: policyFor(decoderMode)
        pendingDecoderPolicy = null
        // A promoted stream gets the buffers of its variant; a changed policy needs a new player.
        val variantKey = mediaId?.let { bufferPolicyByMediaId[it] }
        val policy = if (variantKey != null) {
            ChannelVariantUtils.buildBufferPolicy(resolvedStreamType, decoderPolicy == DecoderPolicy.COMPATIBILITY, bufferSettings,
                bufferMode, info, videoFormat.value, variantKey)
        } else {
            bufferSettings
        }
        if (player != null && policy.summary != currentBufferPolicy) rebuildPlayer(policy)
        val exo = player ?: buildPlayer(policy)
        exo.playWhenReady = playWhenReady.value && audio.hasFocus
        if (live) liveStreamArbiter.acquire(liveStreamHolder) { stop() }
        exo.setMediaSource(mediaSourceFor(info), startPositionMs ?: C.TIME_UNSET)
        stallDetector.reset()
        isStalled = false
        publish(null)
    }

    /** Prepares the stream set last (the player starts buffering). */
    fun prepare() {
        val exo = player ?: return
        if (exo.currentMediaItem == null) return
        exo.prepare()
        _isPrepared.value = true
        publish(null)
    }

    /** Replaces the stream's address for the next load (a refreshed, expiring link) without interrupting playback. */
    fun setStreamInfo(info: StreamInfo) {
        currentInfo = info
        _streamUri.value = info.url
    }

    private fun mediaSourceFor(info: StreamInfo): MediaSource {
        // Network addresses go through OkHttp; a recording's file:// address is read from storage.
        val dataSource = DefaultDataSource.Factory(context, OkHttpDataSource.Factory(httpClient))
        val item = MediaItem.Builder().setUri(info.url).setMediaId(mediaIdOf(info)).build()
        return if (resolvedStreamType == ResolvedStreamType.HLS) {
            HlsMediaSource.Factory(dataSource).createMediaSource(item)
        } else if (resolvedStreamType == ResolvedStreamType.DASH) {
            DashMediaSource.Factory(dataSource).createMediaSource(item)
        } else {
            ProgressiveMediaSource.Factory(dataSource).createMediaSource(item)
        }
    }

    private fun resolveType(info: StreamInfo, live: Boolean): ResolvedStreamType {
        val ext = (info.extension ?: info.url.substringBefore('?').substringAfterLast('.', "")).lowercase(Locale.ROOT)
        return when {
            info.type == StreamType.HLS || ext == "m3u8" -> ResolvedStreamType.HLS
            info.type == StreamType.DASH || ext == "mpd" -> ResolvedStreamType.DASH
            info.type == StreamType.TS || ext == "ts" -> if (live) ResolvedStreamType.MPEG_TS_LIVE else ResolvedStreamType.PROGRESSIVE
            else -> ResolvedStreamType.PROGRESSIVE
        }
    }

    private fun isLiveStream(info: StreamInfo): Boolean = "/live/" in info.url || info.url.contains("type=itv")

    /** A stream's id: a digest of its address, which holds the account and so stays out of logs. */
    private fun mediaIdOf(info: StreamInfo): String = "stream-" + StreamTargets.describe(info.url.substringBefore('?')).substringAfterLast('#')

    // --- Transport -----------------------------------------------------------------------------

    fun setPlayWhenReady(value: Boolean) {
        playWhenReady.value = value
        audio.playRequested = value
        if (value && !audio.requestFocus(audio.focusSettings)) return
        player?.playWhenReady = value
    }

    fun play() = setPlayWhenReady(true)

    fun resume() = play()

    fun pause() {
        setPlayWhenReady(false)
        saveSession()
    }

    fun seekTo(positionMs: Long) {
        stallDetector.lastSeekMs = positionMs
        player?.seekTo(positionMs)
    }

    /** Back to the live edge of a live stream. */
    fun jumpToLive() {
        player?.seekToDefaultPosition()
    }

    fun jumpToLiveEdge() = jumpToLive()

    fun setVolume(volume: Float) {
        audio.volume = volume.coerceIn(0f, 1f)
        audio.applyVolume()
    }

    private var playbackSpeed = 1f

    /** Plays at [speed] (1.0 normal), this stream and the next ones. */
    fun setSpeed(speed: Float) {
        playbackSpeed = speed
        player?.setPlaybackSpeed(speed)
    }

    /**
     * Plays the track [id] of [type] (an id of [trackSelection]'s lists); null turns subtitles off,
     * "__auto__" lets the player choose the video.
     */
    fun selectTrack(type: PendingTuneRequest, id: String?) {
        val exo = player ?: return
        val trackType = when (type) {
            PendingTuneRequest.AUDIO -> C.TRACK_TYPE_AUDIO
            PendingTuneRequest.TEXT -> C.TRACK_TYPE_TEXT
            PendingTuneRequest.VIDEO -> C.TRACK_TYPE_VIDEO
        }
        val parameters = exo.trackSelectionParameters.buildUpon().setTrackTypeDisabled(trackType, id == null).clearOverridesOfType(trackType)
        if (id != null && id != "__auto__") {
            // The id the track lists give a track (Media3PlayerListener): its format's, else its group's and index.
            fun idOf(group: Tracks.Group, i: Int) = group.getTrackFormat(i).id ?: "${group.mediaTrackGroup.hashCode()}_$i"
            parameters.setOverrideForType(exo.currentTracks.groups.filter { it.type == trackType }.firstNotNullOfOrNull { group ->
                (0 until group.length).firstOrNull { idOf(group, it) == id }?.let { TrackSelectionOverride(group.mediaTrackGroup, it) }
            } ?: return)
        }
        if (type == PendingTuneRequest.VIDEO) {
            trackSelection.selectedTrackId = id
            trackSelection.videoTracks.update { options -> options.map { it.copy(selected = it.id == id) } }
        }
        exo.trackSelectionParameters = parameters.build()
    }

    /** Stops the stream; the player stays for the next one. */
    fun stop() {
        isStopping = true
        saveSession()
        monitorJob?.cancel()
        monitorJob = null
        errorJob?.cancel()
        errorJob = null
        resetter.syncJob?.cancel()
        resetter.syncJob = null
        player?.stop()
        player?.clearMediaItems()
        // A stream started after a stop is a new session, with its retries and fallbacks afresh.
        mediaId = null
        audio.abandonFocus()
        liveStreamArbiter.release(liveStreamHolder)
        playWhenReady.value = false
        _isPrepared.value = false
        _retryState.value = null
        _state.value = PlayerState.IDLE
        isStopping = false
        publish(null)
    }

    /** Stops and frees the player; a later stream builds a new one. */
    fun release() {
        if (isReleased) return
        stop()
        player?.removeListener(listener)
        player?.release()
        _player.value = null
        isReleased = true
    }

    private fun onFocusChanged(focused: Boolean) {
        player?.playWhenReady = focused && playWhenReady.value
    }

    // --- Session, stats, stalls ------------------------------------------------------------------

    /** Saves where a film or episode was left, for [startPlayback] to continue there. */
    private fun saveSession() {
        val info = streamInfo ?: return
        val id = mediaId ?: return
        val exo = player ?: return
        if (isLive || exo.currentMediaItem == null) return
        val record = SessionRecord(id, exo.currentPosition, exo.duration.coerceAtLeast(0L))
        sessionJob = scope.launch { saveSessionCoroutine(info, id, record) }
    }

    /** One tick of the stats sync: position, duration, buffer, and when the position last moved. */
    internal fun syncPosition() {
        val exo = player ?: return
        val now = stallDetector.clock.now()
        val pos = exo.currentPosition
        synchronized(stallDetector) {
            if (pos != positionMs.value) stallDetector.lastProgressMs = now
        }
        positionMs.value = pos
        val duration = exo.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: 0L
        _position.value = PositionInfo(pos, duration, exo.bufferedPosition)
        snapshot.value = snapshot.value.copy(bufferedDurationMs = exo.totalBufferedDuration)
    }

    private fun startMonitor() {
        if (monitorJob?.isActive == true) return
        monitorJob = scope.launch { stallMonitorCoroutine() }
    }

    /** A stall the monitor could not cure by reconnecting: counted for the diagnostics. */
    fun recordStall(reason: String) {
        snapshot.value = snapshot.value.copy(stallCount = snapshot.value.stallCount + 1)
        lastError = reason
    }

    /**
     * A stream the device could not show ([reason]: NO_FIRST_FRAME, VIDEO_STALL): the video decoder
     * is remembered as failing here, and the screens are told.
     */
    fun reportFailure(reason: String) {
        lastError = reason
        rememberResult(videoMimeType, selectedVideoDecoderName, reason)
        val message = "Video could not be shown on this device ($reason). Try another decoder mode or stream."
        errorMessage = message
        errorEvents.tryEmit(PlaybackError(message, null))
        _state.value = PlayerState.ERROR
        publish(null)
    }

    /** Called by the listener once per state change: the screens' snapshot follows the player. */
    fun publish(reason: Any?) {
        if (_state.value == PlayerState.READY && _isPlayingFlow.value && !playbackStarted) {
            playbackStarted = true
            diagnostics.pending = false
            if (!successRecorded) {
                successRecorded = true
                rememberResult(videoMimeType, selectedVideoDecoderName.takeIf { videoMimeType != null }, null)
                rememberResult(audioMimeType, selectedAudioDecoderName.takeIf { audioMimeType != null }, null)
            }
        }
        if (_state.value == PlayerState.ENDED) scope.launch { clearSessionCoroutine(false, null) }
        val format = videoFormat.value
        _engineState.value = EngineState(
            playerState = _state.value,
            isReady = _state.value == PlayerState.READY,
            isPlaying = _isPlayingFlow.value,
            error = errorMessage?.takeIf { _state.value == PlayerState.ERROR },
            videoWidth = format.width.takeIf { it > 0 },
            videoHeight = format.height.takeIf { it > 0 },
            videoFormat = format,
            pinnedVideoId = trackSelection.selectedTrackId?.takeIf { it != "__auto__" },
            streamUrl = streamInfo?.url,
        )
    }

    fun logState(event: String) {
        Log.i(TAG, "$event state=${_state.value} type=$resolvedStreamType target=${UrlRedactor.redact(streamInfo?.url)}")
    }

    // --- Decoder memory --------------------------------------------------------------------------

    /** The compatibility store's key of [mimeType] decoded by [decoderName] on this device. */
    private fun compatibilityKey(mimeType: String, decoderName: String) = PlaybackCompatibilityKey(
        deviceFingerprint = Build.FINGERPRINT.orEmpty(),
        deviceModel = Build.MODEL.orEmpty(),
        androidSdk = Build.VERSION.SDK_INT,
        streamType = resolvedStreamType.name,
        videoMimeType = mimeType,
        resolutionBucket = videoFormat.value.resolutionLabel,
        decoderName = decoderName,
        surfaceType = surface.value.name,
    )

    /** Records a success (null [failureType]) or a failure of [decoderName] for [mimeType]. */
    private fun rememberResult(mimeType: String?, decoderName: String?, failureType: String?) {
        if (mimeType == null || decoderName == null || decoderName == "Unknown") return
        val key = compatibilityKey(mimeType, decoderName)
        scope.launch { runCatching { compatibilityRepository.recordResult(key, failureType, System.currentTimeMillis()) } }
    }

    /** A decoder failure the listener meets: remembered against the decoder that threw it. */
    fun rememberDecoderFailure(error: PlaybackException) {
        val codec = generateSequence<Throwable>(error) { it.cause }.firstNotNullOfOrNull {
            when (it) {
                is MediaCodecDecoderException -> it.codecInfo
                is MediaCodecRenderer.DecoderInitializationException -> it.codecInfo
                else -> null
            }
        } ?: return
        rememberResult(codec.mimeType, codec.name, error.errorCodeName)
    }

    private fun isKnownBad(mimeType: String, decoderName: String): Boolean = runCatching {
        runBlocking { compatibilityRepository.findKnownBadRecords(Build.FINGERPRINT.orEmpty(), Build.MODEL.orEmpty(), mimeType, decoderName) }
    }.getOrDefault(emptyList()).isNotEmpty()

    /** Waits until the engine holds no stream in preparation: the preview sets its next source after this. */
    suspend fun awaitReady(@Suppress("UNUSED_PARAMETER") preferences: Any?) {
        isPrepared.first { !it }
    }

    companion object {
        private const val TAG = "Media3PlayerEngine"

        /** The decoder policy of each decoder mode. */
        @JvmStatic
        fun policyFor(mode: DecoderMode): DecoderPolicy = when (mode) {
            DecoderMode.AUTO -> DecoderPolicy.DEFAULT
            DecoderMode.COMPATIBILITY -> DecoderPolicy.COMPATIBILITY
            DecoderMode.SOFTWARE -> DecoderPolicy.SOFTWARE_FIRST
        }

        /** "IOException <- SocketException" for logs: the class names of an error's cause chain. */
        @JvmStatic
        fun describeCauseChain(error: Throwable): String =
            generateSequence(error) { it.cause }.take(8).joinToString(" <- ") { it.javaClass.simpleName }

        /** Software codecs by their names (Android's own, FFmpeg) or Media3's flag. */
        fun isSoftwareCodec(info: MediaCodecInfo): Boolean {
            val name = info.name.lowercase(Locale.ROOT)
            return info.softwareOnly || name.startsWith("omx.google.") || name.startsWith("c2.android.") ||
                name.contains("ffmpeg") || name.contains("avcodec")
        }
    }
}

/**
 * The decoder modes tried per stream: the requested mode first, then software, then compatibility;
 * [select] gives the next mode not yet tried, or null when all were.
 */
class DecoderSelector {
    private val tried = mutableMapOf<String, MutableSet<DecoderMode>>()

    fun start(mediaId: String, requested: DecoderMode) {
        tried[mediaId] = mutableSetOf(requested)
    }

    fun select(requested: DecoderMode, mediaId: String): DecoderMode? {
        val used = tried.getOrPut(mediaId) { mutableSetOf(requested) }
        val next = listOf(requested, DecoderMode.SOFTWARE, DecoderMode.COMPATIBILITY).firstOrNull { it !in used } ?: return null
        used += next
        return next
    }
}
