/*
 * Saves a chosen EPG source mapping for a channel through the view model's repository and marks
 * the overlay as saving in the meantime. On failure it shows the error; on success it closes the
 * overlay and triggers a refresh.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.EpgOverrideCandidate
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

internal class EpgOverrideSaver(
    private val viewModel: LiveTvViewModel,
    private val channel: Channel,
    private val candidate: EpgOverrideCandidate
) {
    suspend fun save() {
        viewModel.overlayState.update { it.copy(isSaving = true, error = null) }
        val result = viewModel.epgSourceRepository.saveOverride(
            providerId = channel.providerId,
            channelId = channel.id,
            epgSourceId = candidate.epgSourceId,
            xmltvChannelId = candidate.xmltvChannelId
        )
        // Any result other than Result.Error counts as success.
        if (result is Result.Error) {
            viewModel.overlayState.update { it.copy(isSaving = false, error = result.message) }
        } else {
            viewModel.clearOverlay()
            viewModel.incrementRefreshCounter()
        }
    }
}
