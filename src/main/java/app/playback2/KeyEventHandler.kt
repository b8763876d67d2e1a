/*
 * Decides for each key event whether the player screen consumes it and which screen action runs.
 * Conditions are checked in order and the first match wins, so moving a branch changes which keys
 * reach channel switching. The MutableState flags are read at call time and never written here;
 * state changes happen only inside the screen functions called. A result of true marks the event
 * handled.
 */
package app.playback2

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import app.playback.PendingTuneRequest
import app.player.readIsEnabled
import app.player.readIsPictureInPicture

internal class KeyEventHandler(
    private val screen: PlayerViewModel,
    private val blocked: Boolean,
    private val mode: String,
    private val triggerKeyCode: Int,
    private val isPlayerVisible: MutableState<Boolean>,
    private val isChannelListVisible: MutableState<Boolean>,
    private val isSettingsVisible: MutableState<Boolean>,
    private val isMenuVisible: MutableState<Boolean>,
    private val isInfoVisible: MutableState<Boolean>,
    private val isSpeedMenuVisible: MutableState<Boolean>,
    private val pendingTuneRequest: MutableState<PendingTuneRequest?>,
    private val isRecordingDialogVisible: MutableState<Boolean>,
    private val isProfileVisible: MutableState<Boolean>,
    private val isSortMenuVisible: MutableState<Boolean>,
    private val isFilterVisible: MutableState<Boolean>,
    private val isGuideVisible: MutableState<Boolean>,
    private val isSearchVisible: MutableState<Boolean>,
    private val isOptionsVisible: MutableState<Boolean>,
    private val isChannelPickerVisible: MutableState<Boolean>,
    private val isScheduleVisible: MutableState<Boolean>,
    private val isTrackMenuVisible: MutableState<Boolean>,
    private val isZapModeVisible: MutableState<Boolean>,
    private val zapState: MutableState<Boolean>,
) : (app.primitives.KeyEventWrapper) -> Boolean {
    override fun invoke(keyEvent: app.primitives.KeyEventWrapper): Boolean = when {
        // Only key-down events go on. Each of them runs onKeyInteraction inside the next
        // condition, and then a blocked handler or any mode other than "LIVE" leaves the key
        // unhandled.
        keyEvent.event.action != KeyEvent.ACTION_DOWN -> false
        { onKeyInteraction(screen); blocked }() ||
            mode != "LIVE" -> false
        // With the player shown, the trigger key closes overlays before opening the channel list.
        isPlayerVisible.value && !isChannelListVisible.readIsPictureInPicture() && keyEvent.event.keyCode == triggerKeyCode -> {
            closeOverlays(screen)
            openChannelList(screen)
            true
        }
        // Settings, any listed overlay or a pending tune request leaves the key unhandled.
        isSettingsVisible.value -> false
        isMenuVisible.value || isInfoVisible.value || isPlayerVisible.value ||
            isSpeedMenuVisible.value || pendingTuneRequest.value != null ||
            isRecordingDialogVisible.value || isProfileVisible.value || isSortMenuVisible.value || isFilterVisible.value ||
            isGuideVisible.value || isSearchVisible.value || isOptionsVisible.value ||
            isChannelPickerVisible.value || isScheduleVisible.value || isTrackMenuVisible.value -> false
        isZapModeVisible.value && zapState.readIsEnabled() -> false
        // Channel up or the up-right diagonal switches forward, and overlays are closed first when
        // zap mode shows. E.g. CHANNEL_UP with nothing open calls nextChannel and returns true.
        keyEvent.event.keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyEvent.event.keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT -> {
            if (isZapModeVisible.value || isSpeedMenuVisible.value) closeOverlays(screen)
            nextChannel(screen)
            true
        }
        // Mirrors the branch above but calls previousChannel.
        keyEvent.event.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyEvent.event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT -> {
            if (isZapModeVisible.value || isSpeedMenuVisible.value) closeOverlays(screen)
            previousChannel(screen)
            true
        }
        else -> false
    }
}
