/*
 * Shows at most one overlay list: a track list when a track type is pending, otherwise the
 * channel's variants, with tracks taking precedence. Every pick first clears both open flags,
 * which closes the list and then hands the choice to the engine or the ViewModel. Closing moves
 * focus back to the controls.
 */
package com.evvonia.app.ui.screens.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.playback.PendingTuneRequest
import app.playback.ui.OverlayMenuDialog
import app.playback.ui.OverlayMenuItem
import app.playback.ui.variantLabel
import com.evvonia.domain.model.Channel

/**
 * The overlay's lists (PLAY-7) under its controls: the engine's audio, subtitle ("Off" first) or video
 * tracks, the one in use marked, a pick selecting it in the engine; or the channel's variants, a pick
 * playing it. Focus goes back to the controls when a list closes.
 */
@Composable
internal fun TrackMenus(viewModel: PlayerViewModel, channel: Channel?, controlsFocus: FocusRequester) {
    val overlays = viewModel.overlays
    val engine = viewModel.getEngine()
    val menuFocus = remember { FocusRequester() }
    val type = overlays.tracks.value
    // Clears both flags together, so whichever list is open closes, whether by a pick or by
    // dismissing the dialog.
    val picked = { overlays.tracks.value = null; overlays.variants.value = false }
    // For example, a selected track labelled "English" is shown as "English  ✓".
    fun mark(label: String, selected: Boolean) = if (selected) "$label  ✓" else label
    if (type != null) {
        val lists = engine.trackSelection
        val options = (when (type) {
            PendingTuneRequest.AUDIO -> lists.audioTracks
            PendingTuneRequest.TEXT -> lists.textTracks
            PendingTuneRequest.VIDEO -> lists.videoTracks
        }).collectAsState().value
        val items = options.map { OverlayMenuItem(mark(it.label, it.selected)) { picked(); engine.selectTrack(type, it.id) } }
        val title = when (type) { PendingTuneRequest.AUDIO -> "Audio"; PendingTuneRequest.TEXT -> "Subtitles"; PendingTuneRequest.VIDEO -> "Video" }
        // Marked when no track is selected, and it selects the null id. It is listed only for
        // subtitles.
        val off = OverlayMenuItem(mark("Off", options.none { it.selected })) { picked(); engine.selectTrack(type, null) }
        OverlayMenuDialog(title, if (type == PendingTuneRequest.TEXT) listOf(off) + items else items, picked, menuFocus, controlsFocus)
    } else if (overlays.variants.value && channel != null) {
        // Falls back to the variant's original name when its attributes give a blank label.
        val items = channel.variants.map { variant ->
            OverlayMenuItem(mark(variantLabel(variant.attributes).ifBlank { variant.originalName }, variant == channel.currentVariant)) { picked(); viewModel.playVariant(variant) }
        }
        OverlayMenuDialog("Variants", items, picked, menuFocus, controlsFocus)
    }
    val open = type != null || overlays.variants.value
    // Keyed on open, so this also runs on the first composition while no list is open. runCatching
    // covers a requester that is not yet attached.
    LaunchedEffect(open) { if (!open) runCatching { controlsFocus.requestFocus() } }
    // Leaving the screen clears both flags, so no list is still open when the player is shown
    // again.
    DisposableEffect(Unit) { onDispose(picked) }
}
