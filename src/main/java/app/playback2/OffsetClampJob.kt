/*
 * Stores a channel's manual offset limited to plus or minus 2000 ms, then clears the offset
 * channel.
 */
package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel

internal suspend fun PlayerViewModel.clampOffset(offsetMs: Int, channelId: Long) {
    // For example, 3500 is stored as 2000 and -2600 as -2000.
    val clampedOffset = offsetMs.coerceIn(-2000, 2000)
    settings.providerStore.setManualOffsetMs(channelId, clampedOffset)
    _offsetChannel.value = null
}
