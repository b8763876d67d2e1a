/*
 * Draws the player route over a full-screen Media3 PlayerView. It starts playback when the request
 * differs from the one the view model holds, and it composes the panels that PlayerOverlayState
 * marks as open. Remote keys reach one RemoteKeyHandler on the focusable root Box, and focus
 * returns to that Box whenever no panel is open. The resume prompt and the error panel each take
 * focus when they appear. Back goes through the next episode's countdown, then the topmost panel,
 * and only then stops the stream and leaves.
 */
package com.evvonia.app.ui.screens.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.navigation.PlayerRequest
import app.playback.PlaybackEngine
import app.playback2.PlaybackUtils
import app.playback2.SurfaceGeometryReset
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.CoroutineScope

/**
 * The player (route "player"): [request] is what the screen before it stored under "player_request".
 * The video fills the screen; over it stand the title and whether it plays, a retry in progress, a
 * notice, the resume prompt of a film or episode left part way, and a failure's text with the
 * recovery panel. Back stops the stream and returns.
 */
@Composable
fun PlayerScreen(
    request: PlayerRequest?,
    onBack: () -> Unit,
    onOpenGuide: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val prompt by viewModel.resumePrompt.collectAsState()
    // The view model's repository serves as the playback engine. Its playerFlow can swap players,
    // and each new player is bound to the view on the next update.
    val engine = viewModel.repository
    val exoPlayer by engine.playerFlow.collectAsState()
    val aspectRatio by viewModel.aspectRatio.collectAsState()
    // Comparing with viewModel.request stops a recomposition, or a view model that outlived a
    // configuration change, from starting the same request again.
    LaunchedEffect(request) { if (request != null && viewModel.request != request) viewModel.play(request) }
    val leave = {
        viewModel.stop()
        onBack()
    }
    val overlays = viewModel.overlays
    // Back stops the next episode's countdown, else closes the topmost panel, else leaves.
    val back = { if (!viewModel.cancelNextEpisode() && !overlays.closeTop()) leave() }
    BackHandler(onBack = back)
    val channel by viewModel.currentChannel.collectAsState()
    val isLive = state.contentType == ContentType.LIVE
    val rootFocus = remember { FocusRequester() }
    val controlsFocus = remember { FocusRequester() }
    val keyHandler = rememberRemoteKeyHandler(viewModel, isLive, back)
    // The next episode's card counts as an open panel, so the root does not take the focus away
    // from its Play now button.
    val panelOpen = overlays.controls.value || overlays.channelList.value || overlays.diagnostics.value || overlays.offsetPanel.value ||
        viewModel.nextEpisode.collectAsState().value != null
    // When the last panel closes, the focus goes back to the root Box so its key handler keeps
    // receiving keys.
    LaunchedEffect(panelOpen) { if (!panelOpen) runCatching { rootFocus.requestFocus() } }
    LaunchedEffect(overlays.guideRequested.value) {
        if (overlays.guideRequested.value) {
            // The flag is cleared before navigating, so coming back to the player does not open
            // the guide again.
            overlays.guideRequested.value = false
            onOpenGuide()
        }
    }
    // A new surface size restarts stall detection on the engine (the first commit's SurfaceGeometryReset).
    val surfaceEngine = remember(engine) { mutableStateOf<PlaybackEngine>(engine) }
    // Holds the width in the high 32 bits and the height in the low ones: 1920×1080 becomes (1920
    // shl 32) or 1080. Either dimension changing therefore changes the key, and the effect below
    // restarts.
    var surfaceSize by remember { mutableLongStateOf(0L) }
    LaunchedEffect(surfaceSize, engine) {
        @Suppress("UNCHECKED_CAST")
        (SurfaceGeometryReset(surfaceEngine, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
    // onKeyEvent sits outside focusable, so the handler receives keys while the Box or anything
    // inside it has focus.
    Box(Modifier.fillMaxSize().background(Color.Black).focusRequester(rootFocus).onKeyEvent(keyHandler).focusable()) {
        AndroidView(
            factory = { context -> PlayerView(context).apply { useController = false } },
            update = { view -> view.player = exoPlayer; view.resizeMode = aspectRatio.resizeMode },
            modifier = Modifier.fillMaxSize().onSizeChanged { surfaceSize = it.width.toLong() shl 32 or it.height.toLong() },
        )
        Column(Modifier.align(Alignment.TopStart).padding(32.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(state.title, color = Color.White)
            // The first match wins: an error shows "Stopped" even while the player still reports
            // that it is playing.
            val status = when {
                state.errorMessage != null -> "Stopped"
                state.hasEnded -> "Ended"
                state.isPlaying -> "Playing"
                state.isBuffering -> "Buffering…"
                else -> "Paused"
            }
            Text(status, color = Color.White)
            state.retryMessage?.let { Text(it, color = Color.White) }
            state.notice?.let { Text(it, color = Color.White) }
        }
        NumberEntryBanner(viewModel, Modifier.align(Alignment.TopEnd).padding(32.dp))
        // Later children draw over earlier ones, so the offset panel, the countdown, the prompt
        // and the error panel stand above the controls band.
        if (overlays.controls.value) PlayerControlsBand(viewModel, channel, isLive, controlsFocus, Modifier.align(Alignment.BottomCenter))
        if (overlays.channelList.value) ChannelListPanel(viewModel, channel, Modifier.align(Alignment.CenterStart))
        if (overlays.diagnostics.value) DiagnosticsPanel(viewModel, Modifier.align(Alignment.CenterEnd))
        if (overlays.offsetPanel.value) OffsetPanel(viewModel, Modifier.align(Alignment.Center))
        // Composed every time; it draws nothing while no next episode is queued.
        NextEpisodeCountdown(viewModel, Modifier.align(Alignment.BottomEnd).padding(48.dp))
        // Draws nothing and only runs its effect when the external playback mode and the source
        // change.
        ExternalPlayerHandoff(viewModel)
        if (prompt.show) {
            val focus = remember { FocusRequester() }
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Resume from ${formatPosition(prompt.positionMs)}?", color = Color.White)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // true resumes at the stored position and false starts over, matching the two
                    // labels.
                    Button(onClick = { PlaybackUtils.dismissResumePrompt(viewModel, true) }, modifier = Modifier.focusRequester(focus)) {
                        Text("Resume from ${formatPosition(prompt.positionMs)}")
                    }
                    Button(onClick = { PlaybackUtils.dismissResumePrompt(viewModel, false) }) { Text("Start over") }
                }
            }
            LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
        }
        state.errorMessage?.let { message ->
            val focus = remember { FocusRequester() }
            Column(Modifier.align(Alignment.Center).padding(48.dp), horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(message, color = Color.White)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Only the first action's button gets the requester; with no actions the focus
                    // request fails inside runCatching.
                    state.recoveryActions.forEachIndexed { index, action ->
                        Button(
                            onClick = { if (action == RecoveryAction.OPEN_GUIDE) onOpenGuide() else viewModel.recover(action) },
                            modifier = if (index == 0) Modifier.focusRequester(focus) else Modifier,
                        ) { Text(labelOf(action, state.contentType)) }
                    }
                }
            }
            // Keyed on the message, so each new error text moves the focus to the first recovery
            // button again.
            LaunchedEffect(message) { runCatching { focus.requestFocus() } }
        }
    }
}

/**
 * The when covers every action; only WATCH_LIVE's label depends on the content type.
 */
private fun labelOf(action: RecoveryAction, type: ContentType): String = when (action) {
    RecoveryAction.RETRY -> "Retry"
    RecoveryAction.LAST_CHANNEL -> "Last channel"
    RecoveryAction.ALTERNATE_STREAM -> "Alternate stream"
    RecoveryAction.OPEN_GUIDE -> "Guide"
    RecoveryAction.WATCH_LIVE -> if (type == ContentType.LIVE) "Watch live" else "Play"
}

/** "12:00", or "1:02:03" from an hour on. */
internal fun formatPosition(ms: Long): String {
    // Sub-second parts are cut off: 999 ms shows "0:00", 62000 shows "1:02", and 3723000 gives 1
    // h, 2 min, 3 s, so "1:02:03".
    val total = ms / 1000
    val h = total / 3600
    val m = total % 3600 / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/**
 * The player's remote keys: the first commit's RemoteKeyHandler over the screen's panels. Its
 * states, by what the handler does with them: the channel list closes on Back as its menu, the A/V
 * panel as its dialog (with the typed offset), the diagnostics panel as its picker; while the
 * controls overlay shows ("seekable") D-pad keys move in it. A catch-up window seeks with
 * left/right instead of zapping.
 */
@Composable
private fun rememberRemoteKeyHandler(viewModel: PlayerViewModel, isLive: Boolean, onBack: () -> Unit): app.playback2.RemoteKeyHandler {
    val overlays = viewModel.overlays
    // Starts from the default shortcuts until the settings' query emits, after which every
    // emission replaces the value.
    val shortcuts = remember { mutableStateOf(com.evvonia.domain.model.RemoteShortcutPreferences()) }
    LaunchedEffect(Unit) { viewModel.settings.remoteShortcutQuery.collect { shortcuts.value = it } }
    // Ten states the screen never sets, passed to the handler's remaining arguments; off[3] fills
    // three of those slots.
    val off = remember { List(10) { mutableStateOf(false) } }
    val streamStatus = remember { mutableStateOf<app.playback2.StreamStatus?>(null) }
    // Set on every recomposition rather than remembered, so the status follows catchUpEndMs as it
    // changes.
    streamStatus.value = if (isLiveContent(viewModel)) app.playback2.StreamStatus.LIVE else app.playback2.StreamStatus.CATCH_UP
    // The handler is rebuilt when the view model, isLive or the Back callback changes; the state
    // objects it gets are the same remembered ones each time.
    return remember(viewModel, isLive, onBack) {
        app.playback2.RemoteKeyHandler(
            viewModel, false, if (isLive) "LIVE" else "VOD", false, -1, false, onBack,
            overlays.tracks, overlays.channelList, off[0], off[1], off[2], overlays.offsetPanel, off[3], overlays.diagnostics,
            overlays.locked, shortcuts, streamStatus, overlays.controls, overlays.offsetPanel,
            off[4], off[5], off[6], off[7], off[8], off[9], off[3], off[3],
        )
    }
}
