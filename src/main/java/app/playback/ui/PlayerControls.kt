package app.playback.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.playback2.PlayerTimeshiftUiState
import app.theme.AppColors

/** What the overlay shows beside its controls row: the timeshift bar, or one of its two menus. */
enum class OverlayMode { LIVE_DVR, RECORD_MENU, OPTIONS_MENU }

/** One entry of an overlay menu. */
data class OverlayMenuItem(val label: String, val onClick: () -> Unit)

/** A menu of the overlay: [title] and its [items]; focus starts on the first item and goes back to [buttonFocus] when it closes. */
@Composable
fun OverlayMenuDialog(title: String, items: List<OverlayMenuItem>, onBack: () -> Unit, menuFocus: FocusRequester, buttonFocus: FocusRequester) {
    Column(
        Modifier.background(AppColors.Surface, RoundedCornerShape(12.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(title, color = AppColors.Title, style = MaterialTheme.typography.titleSmall)
        items.forEachIndexed { index, item ->
            Button(onClick = item.onClick, modifier = if (index == 0) Modifier.focusRequester(menuFocus) else Modifier) { Text(item.label) }
        }
    }
    LaunchedEffect(items.size) { runCatching { menuFocus.requestFocus() } }
}

/** The live timeshift bar: how far behind live, and back, play/pause, forward, live edge and replay. */
@Composable
fun TimeshiftControls(
    state: PlayerTimeshiftUiState,
    isDvrEnabled: Boolean,
    onBack: () -> Unit,
    onForward: () -> Unit,
    onPlayPause: () -> Unit,
    onSeekLive: () -> Unit,
    onReplay: () -> Unit,
    controlsFocusRequester: FocusRequester,
    timeshiftFocusRequester: FocusRequester,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            if (state.bufferedBehindLiveMs > 0) "-${state.bufferedBehindLiveMs / 1000} s" else state.statusMessage,
            color = AppColors.TextSecondary, style = MaterialTheme.typography.labelSmall,
        )
        if (isDvrEnabled && state.available) {
            Button(onClick = onBack, modifier = Modifier.focusRequester(timeshiftFocusRequester)) { Text("-10 s") }
            Button(onClick = onPlayPause) { Text("Play/Pause") }
            Button(onClick = onForward) { Text("+10 s") }
            if (state.canSeekToLive) Button(onClick = onSeekLive, modifier = Modifier.focusRequester(controlsFocusRequester)) { Text("Live") }
            Button(onClick = onReplay) { Text("Replay") }
        }
    }
}

/** A variant's attributes as one label ("HD · backup"). */
fun variantLabel(attributes: List<String>): String = attributes.filter { it.isNotBlank() }.joinToString(" · ")

/**
 * The overlay's row of controls: seek steps where the stream can seek, the series' episode before and after the
 * playing one where it has them, the record and options menus,
 * audio tracks, subtitles, variants, video tracks, the picture's aspect, audio sync, playback info, mute, and
 * the retry / dismiss pair of a failure.
 * Focus starts on the first button ([controlsFocusRequester]).
 */
fun LazyListScope.playerControlItems(
    rewindSeconds: Int,
    variantCount: Int,
    trackCount: Int,
    captionCount: Int,
    isMuted: Boolean,
    isLocked: Boolean,
    subtitleLabel: String?,
    isHdr: Boolean,
    isCasting: Boolean,
    isLive: Boolean,
    isDvrEnabled: Boolean,
    timeshiftFocusRequester: FocusRequester,
    onBackPressed: () -> Unit,
    onForwardPressed: () -> Unit,
    liveStateHolder: MutableState<OverlayMode?>,
    controlsFocusRequester: FocusRequester,
    showSeekBar: Boolean,
    onSettingsClick: () -> Unit,
    onAudioClick: () -> Unit,
    onFullscreenClick: () -> Unit,
    onTrackClick: () -> Unit,
    onCaptionClick: () -> Unit,
    onShareClick: () -> Unit,
    onInfoClick: () -> Unit,
    onLockClick: () -> Unit,
    onQualityClick: () -> Unit,
    onCloseClick: () -> Unit,
    recordButtonFocusRequester: FocusRequester,
    recordMenuFocusRequester: FocusRequester,
    moreButtonFocusRequester: FocusRequester,
    moreMenuFocusRequester: FocusRequester,
    onRetry: () -> Unit,
    onCastClick: () -> Unit,
    onHelp: () -> Unit,
    errorMessage: String?,
    onDismiss: () -> Unit,
    onNextClick: () -> Unit,
    nextEpisodeAvailable: Boolean,
    previousEpisodeAvailable: Boolean,
    onPreviousClick: () -> Unit,
) {
    val buttons = buildList<Pair<String, () -> Unit>> {
        if (errorMessage != null) {
            add("Retry" to onRetry)
            add("Dismiss" to onDismiss)
        }
        if (showSeekBar && (!isLive || isDvrEnabled)) {
            add("-$rewindSeconds s" to onBackPressed)
            add("+$rewindSeconds s" to onForwardPressed)
        }
        if (previousEpisodeAvailable) add("Previous" to onPreviousClick)
        if (nextEpisodeAvailable) add("Next" to onNextClick)
        if (trackCount > 1) add("Audio ($trackCount)" to onAudioClick)
        if (captionCount > 0) add((subtitleLabel ?: "Subtitles") to onCaptionClick)
        if (variantCount > 1) add("Variants ($variantCount)" to onQualityClick)
        add("Video" to onTrackClick)
        add("Aspect" to onFullscreenClick)
        add("A/V sync" to onSettingsClick)
        add("Info" to onInfoClick)
        add((if (isMuted) "Unmute" else "Mute") to onHelp)
        add((if (isCasting) "Stop casting" else "Cast") to onCastClick)
        add((if (isLocked) "Unlock" else "Lock") to onLockClick)
        add("Close" to onCloseClick)
    }
    buttons.forEachIndexed { index, (label, onClick) ->
        item { Button(onClick = onClick, modifier = if (index == 0) Modifier.focusRequester(controlsFocusRequester) else Modifier) { Text(label) } }
    }
    if (isLive) item {
        Button(onClick = { liveStateHolder.value = OverlayMode.RECORD_MENU }, modifier = Modifier.focusRequester(recordButtonFocusRequester)) { Text("Recording") }
    }
    item {
        Button(onClick = { liveStateHolder.value = OverlayMode.OPTIONS_MENU }, modifier = Modifier.focusRequester(moreButtonFocusRequester)) { Text("More") }
    }
}
