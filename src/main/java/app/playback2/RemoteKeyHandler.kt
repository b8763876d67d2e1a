/*
 * Turns remote-control key presses on the player screen into player actions. It returns true when
 * a key is consumed and false to let it pass on to other handlers. Every key-down is first
 * reported to PlayerGuard, then routed in a fixed order: back-blocked mode, then any open overlay
 * or pending selection, then the lock, then per-key playback handling. Flags in Compose
 * MutableState holders are read fresh on each press, and some are written here to close overlays,
 * open settings or raise navigation, so the handler and the screen share that state. While digits
 * are typed, the view model's number buffer, selection flow and channel job are read and replaced
 * here.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.lifecycle.viewModelScope
import app.channel.ChannelVariantUtils
import app.playback.PendingTuneRequest
import app.player.isTablet
import app.player.readIsEnabled
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutAction
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.RemoteShortcutProfile
import kotlinx.coroutines.launch

/**
 * The constructor takes two kinds of values. Plain values are fixed when the handler is built:
 * back blocking, playback mode, the seek direction swap, the key code compared in the right-key
 * branch, and number-pad display. MutableState holders are read on every key. A change to a plain
 * value only takes effect in a newly built handler, while a change to a state holder applies to
 * the next press.
 */
class RemoteKeyHandler(
    val viewModel: PlayerViewModel,
    val backBlocked: Boolean,
    val playbackMode: String,
    val reverseSeek: Boolean,
    val seekKeyCode: Int,
    val showsNumberPad: Boolean,
    val backHandler: () -> Unit,
    val pendingSelection: MutableState<PendingTuneRequest?>,
    val menuVisible: MutableState<Boolean>,
    val infoVisible: MutableState<Boolean>,
    val guideVisible: MutableState<Boolean>,
    val searchVisible: MutableState<Boolean>,
    val dialogVisible: MutableState<Boolean>,
    val numberPadVisible: MutableState<Boolean>,
    val pickerVisible: MutableState<Boolean>,
    val isLocked: MutableState<Boolean>,
    val shortcutPreferences: MutableState<RemoteShortcutPreferences>,
    val streamStatus: MutableState<StreamStatus?>,
    val isSeekable: MutableState<Boolean>,
    val showSettings: MutableState<Boolean>,
    val isPaused: MutableState<Boolean>,
    val isMuted: MutableState<Boolean>,
    val isCaptionsOn: MutableState<Boolean>,
    val isRecording: MutableState<Boolean>,
    val isTimeshift: MutableState<Boolean>,
    val isGuideLocked: MutableState<Boolean>,
    val isPendingNavigation: MutableState<Boolean>,
    val isPlayingState: MutableState<Boolean>
    ) : (KeyEvent) -> Boolean {

    /**
     * Returns true for a consumed event and false for one left to the rest of the key chain. Only
     * key-down events (action 0) are handled; key-up and every other action return false at the
     * end, so a press acts once, when the key goes down.
     */
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (keyEvent.action == 0) {
            // Runs on every key-down before any branch, including keys that end up unconsumed or
            // blocked.
            PlayerGuard.onUserInteraction(viewModel)
            // While back is blocked, Back (key code 4) stops the player. Every key-down, Back
            // included, then falls through to the final return true, so no other action runs.
            if (backBlocked) {
                if (keyEvent.keyCode == 4) {
                    viewModel.stop()
                }
            } else {
                // Per-key handling runs only with no pending selection and none of the seven
                // overlay flags set. Otherwise the overlay branch further down decides, so
                // playback keys never act behind an open panel.
                if (pendingSelection.value == null && !menuVisible.value && !infoVisible.value && !guideVisible.value && !searchVisible.value && !dialogVisible.value && !numberPadVisible.value && !pickerVisible.value) {
                    // When locked, Back dismisses the lock and is consumed through the return true
                    // below, while every other key returns false untouched.
                    if (isLocked.value) {
                        if (keyEvent.keyCode == 4) {
                            StringResolver.dismissLock(viewModel)
                        } else {
                            return false
                        }
                    } else {
                        // The color buttons (183 red, 184 green, 185 yellow, 186 blue) are checked
                        // first, and each returns before the key chain below.
                        val keyCode = keyEvent.keyCode
                        // Color buttons run the user's configured playback shortcut
                        if (keyCode == 183) {
                            // The action is resolved from the PLAYBACK profile of the preferences
                            // current at press time. Play/pause works in any mode. Every channel,
                            // variant, menu and settings action needs playbackMode "LIVE" and
                            // isTablet(streamStatus) false, or the key returns false unconsumed.
                            // NONE still consumes the key, and any action outside this list
                            // returns false.
                            val action = shortcutPreferences.value.resolvedAction(RemoteShortcutProfile.PLAYBACK, RemoteColorButton.RED)
                            val mode = playbackMode
                            val equals = mode == "LIVE"
                            // isTablet is read once and reused by every guard in the when below.
                            val boolean = isTablet(streamStatus)

                            when (action) {
                                RemoteShortcutAction.NONE -> return true
                                RemoteShortcutAction.TOGGLE_PLAY_PAUSE -> PlaybackUtils.togglePlayPause(viewModel)
                                RemoteShortcutAction.NEXT_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.nextChannel(viewModel)
                                }
                                RemoteShortcutAction.PREV_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.previousChannel(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_INFO_MENU -> {
                                    if (!equals || boolean) return false
                                    // Opens the menu when isSeekable is set, otherwise the info
                                    // panel; the Enter and info keys below make the same choice.
                                    if (isSeekable.value) StringResolver.showMenu(viewModel) else StringResolver.showInfo(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_VARIANTS -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.toggleVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_NEXT -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.nextVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_PREV -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.previousVariant(viewModel)
                                }
                                RemoteShortcutAction.OPEN_CHANNEL_LIST -> {
                                    if (!equals || boolean) return false
                                    StringResolver.openChannelList(viewModel)
                                }
                                RemoteShortcutAction.OPEN_SETTINGS -> {
                                    if (!equals || boolean) return false
                                    // Only sets the shared flag; nothing in this handler clears
                                    // it.
                                    showSettings.value = true
                                }
                                else -> return false
                            }
                            // Any action that ran ends here consumed.
                            return true
                        }
                        if (keyCode == 184) {
                            // Same dispatch and guards as the red button, using the GREEN mapping.
                            val action = shortcutPreferences.value.resolvedAction(RemoteShortcutProfile.PLAYBACK, RemoteColorButton.GREEN)
                            val mode = playbackMode
                            val equals = mode == "LIVE"
                            val boolean = isTablet(streamStatus)

                            when (action) {
                                RemoteShortcutAction.NONE -> return true
                                RemoteShortcutAction.TOGGLE_PLAY_PAUSE -> PlaybackUtils.togglePlayPause(viewModel)
                                RemoteShortcutAction.NEXT_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.nextChannel(viewModel)
                                }
                                RemoteShortcutAction.PREV_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.previousChannel(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_INFO_MENU -> {
                                    if (!equals || boolean) return false
                                    if (isSeekable.value) StringResolver.showMenu(viewModel) else StringResolver.showInfo(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_VARIANTS -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.toggleVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_NEXT -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.nextVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_PREV -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.previousVariant(viewModel)
                                }
                                RemoteShortcutAction.OPEN_CHANNEL_LIST -> {
                                    if (!equals || boolean) return false
                                    StringResolver.openChannelList(viewModel)
                                }
                                RemoteShortcutAction.OPEN_SETTINGS -> {
                                    if (!equals || boolean) return false
                                    showSettings.value = true
                                }
                                else -> return false
                            }
                            return true
                        }
                        if (keyCode == 185) {
                            // Same dispatch and guards as the red button, using the YELLOW
                            // mapping.
                            val action = shortcutPreferences.value.resolvedAction(RemoteShortcutProfile.PLAYBACK, RemoteColorButton.YELLOW)
                            val mode = playbackMode
                            val equals = mode == "LIVE"
                            val boolean = isTablet(streamStatus)

                            when (action) {
                                RemoteShortcutAction.NONE -> return true
                                RemoteShortcutAction.TOGGLE_PLAY_PAUSE -> PlaybackUtils.togglePlayPause(viewModel)
                                RemoteShortcutAction.NEXT_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.nextChannel(viewModel)
                                }
                                RemoteShortcutAction.PREV_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.previousChannel(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_INFO_MENU -> {
                                    if (!equals || boolean) return false
                                    if (isSeekable.value) StringResolver.showMenu(viewModel) else StringResolver.showInfo(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_VARIANTS -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.toggleVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_NEXT -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.nextVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_PREV -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.previousVariant(viewModel)
                                }
                                RemoteShortcutAction.OPEN_CHANNEL_LIST -> {
                                    if (!equals || boolean) return false
                                    StringResolver.openChannelList(viewModel)
                                }
                                RemoteShortcutAction.OPEN_SETTINGS -> {
                                    if (!equals || boolean) return false
                                    showSettings.value = true
                                }
                                else -> return false
                            }
                            return true
                        }
                        if (keyCode == 186) {
                            // Same dispatch and guards as the red button, using the BLUE mapping.
                            val action = shortcutPreferences.value.resolvedAction(RemoteShortcutProfile.PLAYBACK, RemoteColorButton.BLUE)
                            val mode = playbackMode
                            val equals = mode == "LIVE"
                            val boolean = isTablet(streamStatus)

                            when (action) {
                                RemoteShortcutAction.NONE -> return true
                                RemoteShortcutAction.TOGGLE_PLAY_PAUSE -> PlaybackUtils.togglePlayPause(viewModel)
                                RemoteShortcutAction.NEXT_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.nextChannel(viewModel)
                                }
                                RemoteShortcutAction.PREV_CHANNEL -> {
                                    if (!equals || boolean) return false
                                    StringResolver.previousChannel(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_INFO_MENU -> {
                                    if (!equals || boolean) return false
                                    if (isSeekable.value) StringResolver.showMenu(viewModel) else StringResolver.showInfo(viewModel)
                                }
                                RemoteShortcutAction.TOGGLE_VARIANTS -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.toggleVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_NEXT -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.nextVariant(viewModel)
                                }
                                RemoteShortcutAction.CYCLE_VARIANT_PREV -> {
                                    if (!equals || boolean) return false
                                    ChannelVariantUtils.previousVariant(viewModel)
                                }
                                RemoteShortcutAction.OPEN_CHANNEL_LIST -> {
                                    if (!equals || boolean) return false
                                    StringResolver.openChannelList(viewModel)
                                }
                                RemoteShortcutAction.OPEN_SETTINGS -> {
                                    if (!equals || boolean) return false
                                    showSettings.value = true
                                }
                                else -> return false
                            }
                            return true
                        }
                        // Center (23) and Enter (66). Overlays are cleared first when paused,
                        // muted, seekable or captions is set. In LIVE mode with isTablet false, a
                        // non-blank numberBuffer makes the key call resetVariant, and a blank one
                        // opens the menu or info. In other cases play/pause is toggled, unless
                        // recording, which returns false. Example: LIVE, isTablet false, buffer
                        // "12" gives resetVariant, while buffer "" with isSeekable false gives
                        // showInfo.
                        if (keyCode == 23 || keyCode == 66) {
                            if (isPaused.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            if (playbackMode != "LIVE" || isTablet(streamStatus) || viewModel.numberBuffer.isBlank()) {
                                if (playbackMode == "LIVE" && !isTablet(streamStatus)) {
                                    if (isSeekable.value) StringResolver.showMenu(viewModel) else StringResolver.showInfo(viewModel)
                                } else {
                                    // Outside live-non-tablet playback, recording leaves the key
                                    // unconsumed rather than toggling playback.
                                    if (isRecording.value) return false
                                    PlaybackUtils.togglePlayPause(viewModel)
                                }
                            } else {
                                ChannelVariantUtils.resetVariant(viewModel)
                            }
                        } else if (keyCode == 21) {
                            // Left (21). Recording returns false outside live-non-tablet playback.
                            // In LIVE mode with isTablet false, paused goes to the previous
                            // channel, and timeshift, muted or seekable returns false. Otherwise
                            // reverseSeek picks the next channel over the channel list. In other
                            // modes it seeks back, or forward with reverseSeek, unless paused,
                            // timeshift, muted or seekable is set. Example: non-live, reverseSeek
                            // false, no flags gives seekBack.
                            if (isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            if (isRecording.value && (playbackMode != "LIVE" || isTablet(streamStatus))) return false
                            if (isPaused.value && playbackMode == "LIVE" && !isTablet(streamStatus)) {
                                StringResolver.previousChannel(viewModel)
                            } else if (playbackMode != "LIVE" || isTablet(streamStatus) || isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value) {
                                if (isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value) return false
                                if (reverseSeek) PlaybackUtils.seekForward(viewModel) else PlaybackUtils.seekBack(viewModel)
                            } else {
                                if (reverseSeek) StringResolver.nextChannel(viewModel) else StringResolver.openChannelList(viewModel)
                            }
                        } else if (keyCode == 22) {
                            // Right (22) mirrors left with directions swapped: seekForward
                            // normally and seekBack with reverseSeek, the next channel normally
                            // and the channel list with reverseSeek. Paused has no channel case
                            // here. Outside live-non-tablet it makes the key return false, and
                            // live-non-tablet with paused, muted or seekable set also returns
                            // false.
                            if (isPaused.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            if (isRecording.value && (playbackMode != "LIVE" || isTablet(streamStatus))) return false
                            // Search opens only in LIVE mode, with isTablet false and muted set,
                            // and only when this key's code also equals seekKeyCode.
                            if (playbackMode == "LIVE" && !isTablet(streamStatus) && isMuted.value && keyEvent.keyCode == seekKeyCode) {
                                StringResolver.openSearch(viewModel)
                            } else if (playbackMode != "LIVE" || isTablet(streamStatus) || isPaused.value || isMuted.value || isSeekable.value) {
                                if (isPaused.value || isMuted.value || isSeekable.value) return false
                                if (reverseSeek) PlaybackUtils.seekBack(viewModel) else PlaybackUtils.seekForward(viewModel)
                            } else {
                                if (reverseSeek) StringResolver.openChannelList(viewModel) else StringResolver.nextChannel(viewModel)
                            }
                        } else if (keyCode == 19) {
                            // Up (19) clears overlays when any of the five flags is set and then
                            // returns false for the same flags. The overlays close but the key
                            // stays unconsumed. Seekable with readIsEnabled(isGuideLocked), or
                            // recording, also returns false.
                            if (isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            if (isSeekable.value && readIsEnabled(isGuideLocked)) return false
                            if (isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value || isCaptionsOn.value) return false
                            if (isRecording.value) return false
                            // In LIVE mode with isTablet false, up toggles play/pause. Elsewhere,
                            // with showsNumberPad set, it only raises isPendingNavigation for the
                            // screen to act on; without it, it toggles play/pause.
                            if (playbackMode == "LIVE" && !isTablet(streamStatus)) {
                                PlaybackUtils.togglePlayPause(viewModel)
                            } else {
                                if (showsNumberPad) {
                                    isPendingNavigation.value = true
                                } else {
                                    PlaybackUtils.togglePlayPause(viewModel)
                                }
                            }
                        } else if (keyCode == 20) {
                            // Down (20) has the same clearing and false returns as up, but when it
                            // gets through it always toggles play/pause, with no number-pad case.
                            if (isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            if (isSeekable.value && readIsEnabled(isGuideLocked)) return false
                            if (isPaused.value || isTimeshift.value || isMuted.value || isSeekable.value || isCaptionsOn.value) return false
                            if (isRecording.value) return false
                            PlaybackUtils.togglePlayPause(viewModel)
                        } else if (keyCode == 4) {
                            // Back with no overlay open is handed entirely to the caller-supplied
                            // backHandler.
                            backHandler()
                        } else if (keyCode == 85) {
                            // Media play/pause (85) stops playback when isPlayingState is true,
                            // and otherwise calls togglePauseResume.
                            if (isPlayingState.value) PlaybackUtils.stopPlayback(viewModel) else PlaybackUtils.togglePauseResume(viewModel)
                        } else if (keyCode == 91 || keyCode == 164) {
                            // Mute keys (91 and 164) act only on the first press. Auto-repeats
                            // while held have repeatCount above 0 and are consumed without calling
                            // throttledVolumeUpdate.
                            if (keyEvent.repeatCount == 0) PlaybackUtils.throttledVolumeUpdate(viewModel)
                        } else if (keyCode == 166 || keyCode == 270) {
                            // Channel up (166) and 270 step to the next variant in LIVE mode and
                            // return false in any other mode. With captions on, or with seekable
                            // and the guide lock enabled, the key is consumed with no action
                            // through the final return true.
                            if (!isCaptionsOn.value && (!isSeekable.value || !readIsEnabled(isGuideLocked))) {
                                if (playbackMode != "LIVE") return false
                                ChannelVariantUtils.nextVariant(viewModel)
                            }
                        } else if (keyCode == 167 || keyCode == 269) {
                            // Channel down (167) and 269 follow the same rules with
                            // previousVariant.
                            if (!isCaptionsOn.value && (!isSeekable.value || !readIsEnabled(isGuideLocked))) {
                                if (playbackMode != "LIVE") return false
                                ChannelVariantUtils.previousVariant(viewModel)
                            }
                        } else if (keyCode == 88) {
                            // Key 88 toggles the variant in LIVE mode and returns false otherwise.
                            // With seekable and the guide lock enabled, it is consumed without
                            // action.
                            if (!isSeekable.value || !readIsEnabled(isGuideLocked)) {
                                if (playbackMode == "LIVE") ChannelVariantUtils.toggleVariant(viewModel) else return false
                            }
                        } else if (keyCode == 172) {
                            // Guide key (172) opens search only in LIVE mode and is left
                            // unconsumed otherwise.
                            if (playbackMode != "LIVE") return false
                            StringResolver.openSearch(viewModel)
                        } else if (keyCode == 165) {
                            // Info key (165) clears overlays, then opens the menu or info in LIVE
                            // mode, or toggles play/pause in other modes. Unlike Enter, it does
                            // not check isTablet.
                            if (isPaused.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            if (playbackMode == "LIVE") {
                                if (isSeekable.value) StringResolver.showMenu(viewModel) else StringResolver.showInfo(viewModel)
                            } else {
                                PlaybackUtils.togglePlayPause(viewModel)
                            }
                        } else if (keyCode == 82) {
                            // Menu key (82) clears overlays when a flag is set and then toggles
                            // play/pause in every mode.
                            if (isPaused.value || isMuted.value || isSeekable.value || isCaptionsOn.value) {
                                StringResolver.clearOverlays(viewModel)
                            }
                            PlaybackUtils.togglePlayPause(viewModel)
                        } else {
                            // Digit keys (main row or numpad) type a channel number during live playback
                            if ((keyEvent.keyCode in 7..16 || keyEvent.keyCode in 144..153) && playbackMode == "LIVE") {
                                // Both digit ranges map to 0 to 9 by offset: key code 9 gives 9 -
                                // 7 = 2, and 146 gives 146 - 144 = 2.
                                val digit = when (keyEvent.keyCode) {
                                    in 7..16 -> keyEvent.keyCode - 7
                                    in 144..153 -> keyEvent.keyCode - 144
                                    else -> return false
                                }
                                // Digits are consumed but ignored unless the content type is LIVE
                                // and at least one channel is playable; such presses reach the
                                // return true below.
                                if (viewModel.contentType == ContentType.LIVE) {
                                    val map = viewModel.channelsByNumber
                                    if (viewModel.playableChannels.isNotEmpty() && digit in 0..9) {
                                        val buffer = viewModel.numberBuffer
                                        val newString = digit.toString()
                                        // The buffer holds at most six digits; a further digit starts over
                                        val newBuffer = if (buffer.length < 6) buffer + newString else newString
                                        // The buffer is written back before matching, so
                                        // selectionFlow reports the same text. Example: buffer
                                        // "12" plus digit 5 gives "125", while a full buffer
                                        // "123456" plus digit 7 gives just "7".
                                        viewModel.numberBuffer = newBuffer

                                        // Exact channel number first, else the first number starting with the typed digits
                                        var match = newBuffer.toIntOrNull()?.let { map[it] }
                                        // The prefix search takes the first entry in the map's
                                        // iteration order. With no channel 1 but channels 12 and
                                        // 15 present, typing "1" selects whichever of those the
                                        // map yields first.
                                        if (match == null) {
                                            match = map.entries.firstOrNull { it.key.toString().startsWith(newBuffer) }?.value
                                        }

                                        // Publishes the current buffer with the matched channel's
                                        // name, or null when no channel matched.
                                        viewModel.selectionFlow.value = ChannelSelection(viewModel.numberBuffer, match?.name, false)
                                        val job = viewModel.channelJob
                                        // Any job from an earlier digit is cancelled before a new
                                        // ChannelLoadCoroutine is launched in viewModelScope and
                                        // stored. Each digit restarts that work, and channelJob
                                        // holds only the job for the latest buffer.
                                        job?.cancel(null)
                                        viewModel.channelJob = viewModel.viewModelScope.launch(block = ChannelLoadCoroutine(viewModel))
                                    }
                                }
                            } else {
                                // Any other key, and digits outside LIVE mode, return false for
                                // other handlers.
                                return false
                            }
                        }
                    }
                } else {
                    // Overlays are checked in order: dialog, then search, guide and menu. Only the
                    // first one visible handles the key. Back closes it and is consumed. D-pad,
                    // center, Enter and numpad Enter (160) return false for other handlers, and
                    // every other key is swallowed.
                    if (dialogVisible.value) {
                        val keyCode = keyEvent.keyCode
                        if (keyCode == 4) {
                            dialogVisible.value = false
                            // Only the dialog also clears pendingInput when closed with Back.
                            viewModel.pendingInput.update(null)
                            return true
                        }
                        return when (keyCode) {
                            19, 20, 21, 22, 23, 66, 160 -> false
                            else -> true
                        }
                    }
                    // Same handling as the dialog, without touching pendingInput.
                    if (searchVisible.value) {
                        val keyCode = keyEvent.keyCode
                        if (keyCode == 4) {
                            searchVisible.value = false
                            return true
                        }
                        return when (keyCode) {
                            19, 20, 21, 22, 23, 66, 160 -> false
                            else -> true
                        }
                    }
                    // Same handling for the guide, reached only when dialog and search are closed.
                    if (guideVisible.value) {
                        val keyCode = keyEvent.keyCode
                        if (keyCode == 4) {
                            guideVisible.value = false
                            return true
                        }
                        return when (keyCode) {
                            19, 20, 21, 22, 23, 66, 160 -> false
                            else -> true
                        }
                    }
                    // Same handling for the menu, the last named overlay checked.
                    if (menuVisible.value) {
                        val keyCode = keyEvent.keyCode
                        if (keyCode == 4) {
                            menuVisible.value = false
                            return true
                        }
                        return when (keyCode) {
                            19, 20, 21, 22, 23, 66, 160 -> false
                            else -> true
                        }
                    }
                    val keyCode = keyEvent.keyCode
                    if (keyCode == 4) {
                        // This is the last case, reached only when none of dialog, search, guide
                        // or menu is showing. Back clears the info overlay, the number pad, the
                        // picker and the pending selection together.
                        infoVisible.value = false
                        numberPadVisible.value = false
                        pickerVisible.value = false
                        pendingSelection.value = null
                        return true
                    }
                    // Same key split as the overlays above: navigation and confirm keys pass on,
                    // and every other key is consumed.
                    return when (keyCode) {
                        19, 20, 21, 22, 23, 66, 160 -> false
                        else -> true
                    }
                }
                // Per-key branches that ran, digits ignored outside LIVE content, and the lock's
                // Back dismissal end here consumed. Branches that pass a key on return false
                // earlier.
                return true
            }
            // Back-blocked mode ends here, consuming every key-down, including Back after it stops
            // the player.
            return true
        } else {
            return false
        }
    }
}
