/*
 * Holds the player's panel flags and the composables drawn for them. PlayerOverlayState and
 * PendingInput are plain Compose state holders reached through the view model: PlayerScreen reads
 * the flags to choose which panels to compose, buttons here flip them, and closeTop is the path
 * Back takes through them. Each panel asks for focus once when it enters composition, inside
 * runCatching. The offset panel writes the typed text into PendingInput and saveChannelOffset
 * reads it back; the diagnostics panel rebuilds a PlaybackDebugInfo from the engine every 250 ms;
 * the number banner clears a tuned selection after 2.5 s.
 */
package com.evvonia.app.ui.screens.player

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.playback.PendingTuneRequest
import app.playback.ui.OverlayMenuDialog
import app.playback.ui.OverlayMenuItem
import app.playback.ui.OverlayMode
import app.playback.ui.PlayerOverlayContent
import app.playback2.CastLaunchAction
import app.playback2.EpisodeNavigation
import app.playback2.PlaybackDebugInfo
import app.playback2.PlaybackUtils
import app.playback2.PlayerTimeshiftUiState
import app.playback2.RecordingScheduler
import app.playback2.clampOffset
import app.timeshift.EngineState
import cast.CastState
import com.evvonia.app.MainActivity
import com.evvonia.app.R
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.RecordingRecurrence
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.DateFormat

/** The player's panels over the video, and the menu mode of its overlay. */
class PlayerOverlayState {
    /** The controls overlay (PLAY-5): channel and programme, controls row, menus. */
    val controls = mutableStateOf(false)
    /**
     * Set by the remote key handler, which gets this state; PlayerScreen composes ChannelListPanel
     * while it is true, and a pick in the list sets it back to false.
     */
    val channelList = mutableStateOf(false)
    /**
     * Opened from the controls' info button, which closes the controls in the same click, so only
     * one of the two shows.
     */
    val diagnostics = mutableStateOf(false)
    /**
     * Opened from the controls' settings button the same way. The key handler receives this state
     * twice, in two of its argument slots.
     */
    val offsetPanel = mutableStateOf(false)
    /**
     * Passed to PlayerOverlayContent as its liveStateHolder; closeTop resets it to null whichever
     * panel it closes.
     */
    val mode = mutableStateOf<OverlayMode?>(null)
    /**
     * Flipped by the lock button and passed to the remote key handler. Back never clears it,
     * because closeTop does not look at it.
     */
    val locked = mutableStateOf(false)
    /**
     * Only read here, as isMuted for the controls; nothing in these files sets it.
     */
    val muted = mutableStateOf(false)
    /**
     * PlayerScreen clears this flag before it calls onOpenGuide, so a single request opens the
     * guide once.
     */
    val guideRequested = mutableStateOf(false)
    /** The overlay's list of the engine's audio, subtitle or video tracks (PLAY-7): the remote handler's pending selection. */
    val tracks = mutableStateOf<PendingTuneRequest?>(null)
    /**
     * Set by the quality button. It comes first in closeTop's order, so Back closes it before
     * anything else.
     */
    val variants = mutableStateOf(false)
    /**
     * While true, ScheduleMenu is drawn inside the controls band. closeTop and the menu's own
     * close both reset it.
     */
    val scheduling = mutableStateOf(false)

    /** Back closes the topmost panel; false when none is open. */
    fun closeTop(): Boolean {
        // The order of the list sets what Back closes first. For example, with both the controls
        // and the diagnostics panel open, the first Back closes only the diagnostics panel and a
        // second one closes the controls. The tracks, muted, locked and guide states are not in
        // the list, so Back leaves them as they are.
        val open = listOf(variants, offsetPanel, diagnostics, channelList, controls).firstOrNull { it.value } ?: return false
        open.value = false
        mode.value = null
        scheduling.value = false
        return true
    }
}

/** The text typed into the A/V offset panel, before it is saved. */
class PendingInput {
    /**
     * Null means nothing has been typed or the last value was saved; OffsetPanel shows null as an
     * empty field.
     */
    val text = mutableStateOf<String?>(null)

    fun update(value: String?) {
        text.value = value
    }
}

/**
 * The controls overlay of the route: the first commit's app.playback.ui.PlayerOverlayContent body
 * (channel and programme chips, timeshift bar, controls row, record and options menus) on a dark band.
 */
@Composable
internal fun PlayerControlsBand(viewModel: PlayerViewModel, channel: Channel?, isLive: Boolean, controlsFocus: FocusRequester, modifier: Modifier) {
    val overlays = viewModel.overlays
    // Index 0 is the timeshift bar, 1 and 2 the record menu and its button, 3 and 4 the more menu
    // and its button. ScheduleMenu reuses 1 and 2, so it opens over the record menu's own focus
    // targets.
    val focus = remember { List(5) { FocusRequester() } }
    // Remembered, so the locale's short time formatter is created once for as long as the band
    // stays composed.
    val timeFormat = remember { DateFormat.getTimeInstance(DateFormat.SHORT) }
    val state by viewModel.uiState.collectAsState()
    val engine = viewModel.getEngine()
    val activity = LocalActivity.current as? MainActivity
    val castState by viewModel.castManager.connectionState.collectAsState()
    val episode by viewModel.currentEpisode.collectAsState()
    val series by viewModel.series.collectAsState()
    // Worked out again only when the episode or the series changes, so each redraw of the band
    // does not search the series. The argument true looks for the previous episode and false for
    // the next, the same flags the previous and next buttons pass to playAdjacent.
    val (hasPrevious, hasNext) = remember(episode, series) {
        (EpisodeNavigation.adjacentEpisode(viewModel, true) != null) to (EpisodeNavigation.adjacentEpisode(viewModel, false) != null)
    }
    // PlayerOverlayContent returns the composable body that is called inside the Column below.
    // channelNumber scans channelsByNumber for the playing channel's id and falls back to 0.
    // statusText checks isPlaying before isBuffering, so a player that reports both shows
    // "Playing". onRecord clears recordingTarget, the value ScheduleMenu sets when a programme is
    // picked, before it schedules with no recurrence.
    val body = PlayerOverlayContent(
        isLive = isLive,
        playerState = PlayerTimeshiftUiState(false, false, "", 0L, 0L, false, "", EngineState.IDLE),
        isDvrEnabled = false,
        onBackPressed = { PlaybackUtils.seekBack(viewModel) },
        onForwardPressed = { PlaybackUtils.seekForward(viewModel) },
        onPlayPause = { PlaybackUtils.togglePauseResume(viewModel) },
        onSeekLive = { engine.jumpToLive() },
        onReplay = { engine.seekTo(0L) },
        controlsFocusRequester = controlsFocus,
        timeshiftFocusRequester = focus[0],
        showSeekBar = !isLive,
        onSettingsClick = { overlays.controls.value = false; overlays.offsetPanel.value = true },
        rewindSeconds = 10,
        onAudioClick = { overlays.tracks.value = PendingTuneRequest.AUDIO },
        variantCount = channel?.variants?.size ?: 0,
        onFullscreenClick = { viewModel.nextAspectRatio() },
        trackCount = engine.trackSelection.audioTracks.collectAsState().value.size,
        onTrackClick = { overlays.tracks.value = PendingTuneRequest.VIDEO },
        captionCount = engine.trackSelection.textTracks.collectAsState().value.size,
        onCaptionClick = { overlays.tracks.value = PendingTuneRequest.TEXT },
        isMuted = overlays.muted.value,
        isLocked = overlays.locked.value,
        onShareClick = {},
        onInfoClick = { overlays.controls.value = false; overlays.diagnostics.value = true },
        onLockClick = { overlays.locked.value = !overlays.locked.value },
        onQualityClick = { overlays.variants.value = true },
        subtitleLabel = null,
        onCloseClick = { overlays.controls.value = false },
        isHdr = false,
        onRetry = { viewModel.recover(RecoveryAction.RETRY) },
        onCastClick = { CastLaunchAction(viewModel, activity, 0).invoke() },
        isCasting = castState == CastState.CONNECTED,
        onHelp = { PlaybackUtils.throttledVolumeUpdate(viewModel) },
        errorMessage = state.errorMessage,
        onDismiss = { overlays.controls.value = false },
        onNextClick = { EpisodeNavigation.playAdjacent(viewModel, false) },
        nextEpisodeAvailable = hasNext,
        previousEpisodeAvailable = hasPrevious,
        onPreviousClick = { EpisodeNavigation.playAdjacent(viewModel, true) },
        recordMenuFocusRequester = focus[1],
        recordButtonFocusRequester = focus[2],
        moreMenuFocusRequester = focus[3],
        moreButtonFocusRequester = focus[4],
        channel = channel,
        currentProgram = viewModel.currentProgram.collectAsState().value,
        nextProgram = viewModel.nextProgram.collectAsState().value,
        channelNumber = viewModel.channelsByNumber.entries.firstOrNull { it.value.id == channel?.id }?.key ?: 0,
        recordingStatus = viewModel.currentRecording.collectAsState().value?.status,
        statusText = if (state.isPlaying) "Playing" else if (state.isBuffering) "Buffering" else "Paused",
        reminder = null,
        timeFormat = timeFormat,
        liveStateHolder = overlays.mode,
        onStopRecording = { RecordingScheduler.stop(viewModel) },
        onRecord = { viewModel.recordingTarget.value = null; RecordingScheduler.schedule(viewModel, RecordingRecurrence.NONE) },
        onSchedule = { overlays.scheduling.value = true },
        onCancelRecording = { RecordingScheduler.cancel(viewModel) },
        onDeleteRecording = { RecordingScheduler.delete(viewModel) },
        canEdit = false,
        onEdit = {},
        canShare = false,
        onSharePicked = {},
    )
    // The children are drawn in this order: the controls body, then the track menus, then the
    // schedule menu when it is open.
    Column(modifier.fillMaxWidth().background(Color(0xD0000000)).padding(horizontal = 48.dp, vertical = 24.dp)) {
        body()
        TrackMenus(viewModel, channel, controlsFocus)
        if (overlays.scheduling.value) ScheduleMenu(viewModel, focus[1], focus[2])
    }
    // Keyed on Unit, so the focus request runs each time PlayerScreen composes the band anew, that
    // is, every time the controls open. requestFocus throws if the requester is not attached yet,
    // and runCatching absorbs that.
    LaunchedEffect(Unit) { runCatching { controlsFocus.requestFocus() } }
}

/**
 * The record menu's "Schedule recording": the playing channel's programme on now or the next ("Now: …",
 * "Next: …"), then once, daily or weekly (RecordingScheduler.schedule with the programme picked).
 */
@Composable
private fun ScheduleMenu(viewModel: PlayerViewModel, menuFocus: FocusRequester, buttonFocus: FocusRequester) {
    // The menu has two steps: while nothing is picked it lists programmes, and once
    // recordingTarget holds one it lists the recurrences for it.
    val picked by viewModel.recordingTarget.collectAsState()
    val programs = listOf(
        stringResource(R.string.guide_jump_now) to viewModel.currentProgram.collectAsState().value,
        stringResource(R.string.overlay_next) to viewModel.nextProgram.collectAsState().value,
    )
    val close = { viewModel.overlays.scheduling.value = false }
    val items = if (picked == null) {
        // mapNotNull leaves out a programme the guide does not have, so with neither a now nor a
        // next programme the menu opens with no items.
        programs.mapNotNull { (label, program) -> program?.let { OverlayMenuItem("$label: ${it.title}") { viewModel.recordingTarget.value = it } } }
    } else {
        listOf(R.string.guide_record_once to RecordingRecurrence.NONE, R.string.guide_record_daily to RecordingRecurrence.DAILY,
            R.string.guide_record_weekly to RecordingRecurrence.WEEKLY).map { (label, recurrence) ->
            OverlayMenuItem(stringResource(label)) { close(); RecordingScheduler.schedule(viewModel, recurrence) }
        }
    }
    // The dialog's title is the picked programme's title, or the generic schedule text during the
    // first step.
    OverlayMenuDialog(picked?.title ?: stringResource(R.string.recording_schedule), items, close, menuFocus, buttonFocus)
}

/** The channel list (PLAY-10): the playing category's channels by number; the playing one has focus, a pick tunes it. */
@Composable
internal fun ChannelListPanel(viewModel: PlayerViewModel, current: Channel?, modifier: Modifier) {
    val channels = viewModel.playableChannels
    // Turns channelsByNumber the other way round, from channel id to number, for the row labels.
    // It is remembered per list of channels.
    val numbers = remember(channels) { viewModel.channelsByNumber.entries.associate { it.value.id to it.key } }
    // indexOfFirst returns -1 when there is no current channel or it is not in the list, and the
    // coercion turns that into 0, so the first row gets the focus.
    val start = channels.indexOfFirst { it.id == current?.id }.coerceAtLeast(0)
    // Starts the list scrolled to the playing channel, so the focused row is already laid out when
    // the focus request runs.
    val listState = rememberLazyListState(start)
    val focus = remember { FocusRequester() }
    Column(modifier.width(360.dp).fillMaxHeight().background(Color(0xE0101828)).padding(16.dp)) {
        Text("Channels", color = Color.White, style = MaterialTheme.typography.titleMedium)
        LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Rows are keyed by channel id, so the ids in playableChannels have to be unique, or
            // LazyColumn rejects the duplicate key. A click closes the panel before tuning.
            itemsIndexed(channels, key = { _, it -> it.id }) { index, channel ->
                Button(
                    onClick = { viewModel.overlays.channelList.value = false; viewModel.tuneTo(channel) },
                    modifier = (if (index == start) Modifier.focusRequester(focus) else Modifier).fillMaxWidth(),
                ) { Text("${numbers[channel.id] ?: ""}  ${channel.displayName}" + if (channel.id == current?.id) "  ▶" else "") }
            }
        }
    }
    // Runs once each time the panel is composed. runCatching covers a requester that is not yet
    // attached.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
}

/** The diagnostics panel (PLAY-12): the stream, its decoder, picture, bitrate, dropped frames and errors, read every 250 ms. */
@Composable
internal fun DiagnosticsPanel(viewModel: PlayerViewModel, modifier: Modifier) {
    val offset by viewModel.offsetSnapshot.collectAsState()
    // The loop runs until the panel leaves composition, which cancels it at delay. It reads offset
    // on every pass, so a newly saved offset shows within 250 ms without restarting the loop.
    val info by produceState<PlaybackDebugInfo?>(null, viewModel) {
        while (true) {
            value = debugInfo(viewModel, offset?.effectiveOffsetMs ?: 0)
            delay(250L)
        }
    }
    val focus = remember { FocusRequester() }
    // focusRequester together with focusable gives the column itself the focus, so the D-pad can
    // scroll its verticalScroll content.
    Column(
        modifier.width(520.dp).fillMaxHeight().background(Color(0xE0101828)).padding(20.dp)
            .focusRequester(focus).focusable().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(R.string.debug_title), color = Color.White, style = MaterialTheme.typography.titleMedium)
        // Shows only the title until produceState stores its first sample.
        info?.let { debug ->
            InfoRow(stringResource(R.string.debug_channel_name), debug.channelName)
            InfoRow(stringResource(R.string.debug_source_type), debug.sourceType)
            InfoRow(stringResource(R.string.debug_stream_url), debug.streamUrl)
            InfoRow(stringResource(R.string.debug_player), debug.playerName)
            InfoRow(stringResource(R.string.debug_mime_type), debug.mimeType)
            InfoRow(stringResource(R.string.debug_decoder), debug.decoderName)
            InfoRow(stringResource(R.string.debug_resolution), debug.resolution)
            InfoRow(stringResource(R.string.debug_bitrate), "${debug.bitrateKbps} kbps")
            InfoRow(stringResource(R.string.debug_dropped_frames), debug.droppedFrames.toString())
            InfoRow(stringResource(R.string.debug_audio_track), debug.audioTrack)
            InfoRow(stringResource(R.string.debug_audio_delay), "${debug.audioDelayMs} ms")
            InfoRow("Speed", "${debug.speed}x")
            InfoRow("Aspect", debug.aspect)
            InfoRow(stringResource(R.string.debug_retries), debug.retryCount.toString())
            InfoRow(stringResource(R.string.debug_last_error), debug.lastError ?: "-")
        }
    }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
}

@Composable
private fun InfoRow(label: String, value: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(label, color = Color(0xFFB0BEC5), modifier = Modifier.width(140.dp))
        Text(value, color = Color.White, maxLines = 2)
    }
}

/**
 * Builds one snapshot of the engine and the view model. It falls back to the content title when
 * there is no channel, and to "-" when no format is known. The video decoder name is used unless
 * it is "Unknown", then the audio decoder's. Bitrate is divided as an integer: 4500000 bits/s
 * gives 4500 kbps, and 999 gives 0. The aspect name is lowercased and its first letter titlecased,
 * so a name such as FILL reads "Fill". Speed is 1 when there is no player.
 */
internal fun debugInfo(viewModel: PlayerViewModel, audioDelayMs: Int): PlaybackDebugInfo {
    val engine = viewModel.getEngine()
    val exo = engine.player
    val format = engine.videoFormat.value
    return PlaybackDebugInfo(
        channelName = viewModel.currentChannel.value?.displayName ?: viewModel.contentTitle,
        streamUrl = app.playback.policy.UrlRedactor.redact(engine.currentStream?.url ?: viewModel.streamUrl),
        sourceType = viewModel.contentType.name,
        mimeType = exo?.videoFormat?.sampleMimeType ?: exo?.audioFormat?.sampleMimeType ?: "-",
        playerName = "Media3 ExoPlayer",
        decoderName = engine.selectedVideoDecoderName.takeIf { it != "Unknown" } ?: engine.selectedAudioDecoderName,
        resolution = if (format.width > 0) "${format.width}×${format.height}" else "-",
        bitrateKbps = format.videoBitrate / 1000,
        droppedFrames = exo?.videoDecoderCounters?.droppedBufferCount ?: 0,
        audioTrack = exo?.audioFormat?.let { listOfNotNull(it.language, it.sampleMimeType).joinToString(" ") } ?: "-",
        audioDelayMs = audioDelayMs,
        retryCount = engine.retryCount,
        lastError = engine.errorMessage,
        speed = exo?.playbackParameters?.speed ?: 1f,
        aspect = viewModel.aspectRatio.value.name.lowercase().replaceFirstChar(Char::titlecase),
    )
}

/** The A/V offset panel (PLAY-8): the offset in use, and a new one for this channel, kept within ±2000 ms. */
@Composable
internal fun OffsetPanel(viewModel: PlayerViewModel, modifier: Modifier) {
    val snapshot by viewModel.offsetSnapshot.collectAsState()
    val text = viewModel.pendingInput.text.value.orEmpty()
    val focus = remember { FocusRequester() }
    Column(
        modifier.width(420.dp).background(Color(0xE0101828), RoundedCornerShape(12.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("A/V offset", color = Color.White, style = MaterialTheme.typography.titleMedium)
        // " (this channel)" appears only when the snapshot holds a channel override, whatever its
        // value.
        Text("In use: ${snapshot?.effectiveOffsetMs ?: 0} ms" + (snapshot?.channelOverrideMs?.let { " (this channel)" } ?: ""), color = Color.White)
        OutlinedTextField(
            value = text,
            onValueChange = { viewModel.pendingInput.update(it.filter { c -> c.isDigit() || c == '-' }) },
            label = { androidx.compose.material3.Text("Offset (ms)") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.focusRequester(focus),
        )
        Button(onClick = { saveChannelOffset(viewModel) }) { Text("Save for this channel") }
    }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
}

/** Saves the typed offset for the playing channel, within ±2000 ms (the first commit's clampOffset). */
internal fun saveChannelOffset(viewModel: PlayerViewModel) {
    // No playing channel, or an id of 0 or below, makes the save a silent no-op.
    val channelId = viewModel.currentChannel.value?.id?.takeIf { it > 0L } ?: return
    // Empty, "-" alone or anything not a whole Int returns here, and the typed text stays as it
    // is.
    val offsetMs = viewModel.pendingInput.text.value?.toIntOrNull() ?: return
    viewModel.viewModelScope.launch {
        viewModel.clampOffset(offsetMs, channelId)
        // The text is cleared only after clampOffset returns inside the coroutine; if that call
        // throws, the typed text stays in the field.
        viewModel.pendingInput.update(null)
    }
}

/** The number typed on the remote and the channel it names, top right, until it is tuned. */
@Composable
internal fun NumberEntryBanner(viewModel: PlayerViewModel, modifier: Modifier) {
    val selection by viewModel.selectionFlow.collectAsState()
    // A null selection draws nothing.
    selection?.let {
        Text(
            "${it.digits}  ${it.name ?: "No channel"}",
            modifier = modifier.background(Color(0xD0000000), RoundedCornerShape(8.dp)).padding(12.dp),
            color = Color.White, style = MaterialTheme.typography.titleLarge,
        )
        // Keyed on the selection object, so a new entry cancels a pending delay and an older tuned
        // entry can't clear a newer one. An entry that is not tuned stays on screen until
        // something else replaces it.
        LaunchedEffect(it) {
            if (it.tuned) {
                delay(2500L)
                viewModel.selectionFlow.value = null
            }
        }
    }
}

/**
 * A live channel played inside a catch-up window counts as not live here. The remote key handler
 * gets CATCH_UP for it even though the screen's isLive, taken from the content type alone, is
 * true.
 */
internal fun isLiveContent(viewModel: PlayerViewModel) = viewModel.contentType == ContentType.LIVE && viewModel.catchUpEndMs == 0L
