/*
 * Clears the content offset override and, when a channel id is given, that channel's manual
 * offset, then resets the offset channel.
 */
package app.playback2

internal suspend fun PlayerViewModel.clearPlaybackOffset(offsetMs: Int, channelId: Long?) {
    settings.clearContentOverride(offsetMs)
    channelId?.let { id ->
        settings.providerStore.setManualOffsetMs(id, null)
    }
    _offsetChannel.value = null
}
