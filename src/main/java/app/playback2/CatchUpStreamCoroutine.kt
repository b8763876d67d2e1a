/*
 * Fetches catch-up streams for a time window, then either opens them or shows a catch-up error.
 * The millisecond bounds are divided by 1000 before the repository call, so 90_500 ms becomes 90,
 * and a null bound becomes 0. isCurrentRequest guards each UI update on both the failure path and
 * the success path, so a stale request cannot overwrite state for a newer one.
 */
package app.playback2

import app.player.PlaybackSource
import com.evvonia.app.ui.screens.player.PlayerViewModel
import app.catchup.runCatchUp
import app.errors.errorActionFor
import app.provider.ProviderException

/**
 * Suspend body for catch-up playback: fetches the catch-up streams for the given
 * time range and opens them, or reports a catch-up error when none are returned.
 */
internal suspend fun PlayerViewModel.catchUpStreamCoroutine(
    startTimeMs: Long?,
    endTimeMs: Long?,
    expectedId: Long,
    requestedChannelId: String,
    title: String?
) {
    val policies = try {
        catchUpRepository.fetchCatchUp(
            contentId,
            sourceId,
            (startTimeMs ?: 0L) / 1000L,
            (endTimeMs ?: 0L) / 1000L
        )
    } catch (e: ProviderException) {
        if (isCurrentRequest(requestedChannelId, expectedId)) {
            // A null exception message falls back to a fixed credentials text, used both as status
            // and as error text.
            val reason = e.message ?: "Stored credentials are no longer readable. Please re-enter your provider credentials."
            setStatusMessage(reason)
            showError(text = reason, source = PlaybackSource.SOURCE)
        }
        return
    }

    if (!isCurrentRequest(requestedChannelId, expectedId)) return

    if (policies.isNotEmpty()) {
        runCatchUp(
            policies,
            title = title?.takeIf { it.isNotBlank() } ?: contentTitle,
            missingMessage = "Opened catch-up stream",
            expectedId = expectedId
        )
    } else {
        val channelLabel = channelName(currentChannel.value, true)
        setStatusMessage(channelLabel)
        // An empty result is reported under the catch-up source with that source's error action.
        showError(channelLabel, PlaybackSource.CATCH_UP, errorActionFor(PlaybackSource.CATCH_UP))
    }
}
