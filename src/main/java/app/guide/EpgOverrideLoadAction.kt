/*
 * Loads the EPG for one channel while the overlay is marked as saving. An error result clears the
 * saving flag and shows the message. A successful result clears the overlay and bumps the refresh
 * counter.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

class EpgOverrideLoadAction(
    private val viewModel: LiveTvViewModel,
    private val channel: Channel,
) {
    suspend operator fun invoke() {
        viewModel.overlayState.update { it.copy(isSaving = true, error = null) }
        val result = viewModel.epgSourceRepository.loadEpg(channel.providerId, channel.id)
        if (result is Result.Error) {
            viewModel.overlayState.update { it.copy(isSaving = false, error = result.message) }
            return
        }
        viewModel.clearOverlay()
        viewModel.incrementRefreshCounter()
    }
}
