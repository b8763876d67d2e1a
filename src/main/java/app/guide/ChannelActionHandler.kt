package app.guide

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the click handler for a guide channel: the details panel is closed,
 * locked channels ask to be unlocked and all others start playing. Without a
 * known program a one-hour placeholder starting now is used.
 */
internal fun channelActionHandler(
    lockedChannels: Map<Long, Boolean>,
    providerName: String,
    scope: CoroutineScope,
    detailsVisible: MutableState<Boolean>,
    uiState: State<LiveTvUiState>,
    unlockDialogVisible: MutableState<Boolean>,
    pendingUnlock: MutableState<UnlockRequest?>,
    unlockPin: MutableState<String>,
    isStartingPlayback: MutableState<Boolean>,
): (Channel, Program?) -> Unit = { channel, program ->
    detailsVisible.value = false
    val parentalLevel = uiState.value.parentalLevel
    if (isChannelLocked(channel, lockedChannels, parentalLevel)) {
        // A locked channel never starts playback here. The channel and provider name are kept for
        // the unlock dialog.
        requestUnlock(unlockDialogVisible, pendingUnlock, unlockPin, UnlockRequest(channel, providerName))
    } else {
        // 3600000 ms is one hour. For example, now = 1000 gives an end time of 3601000.
        val nowProgram = program ?: System.currentTimeMillis().let { now ->
            Program(
                channelId = channel.id.toString(),
                title = channel.name,
                startTime = now,
                endTime = now + 3600000L,
            )
        }
        // Playback runs in scope, so the click handler returns at once.
        scope.launch { startPlayback(channel, nowProgram, isStartingPlayback) }
    }
}
