/*
 * Renames a merged provider through the repository and reports the outcome through the UI state's
 * status message. On success it completes the success callback; on error it shows the result's
 * message and runs the error callback.
 */
package app.sync5

import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

class PlaylistRenameJob(
    private val content: SyncViewModel,
    private val providerId: Long,
    private val name: String,
    private val onSuccess: SyncCallback,
    private val onError: ClickLambda
) {
    suspend operator fun invoke() {
        when (val result = content.providerRepository.updateMergedProviderDisplayName(providerId, name)) {
            is Result.Success -> {
                content.uiState.update { it.copy(statusMessage = "Combined M3U source renamed") }
                onSuccess.complete()
            }

            is Result.Error -> {
                content.uiState.update { it.copy(statusMessage = result.message) }
                onError.run()
            }
            // A loading result changes no state and invokes neither callback.
            Result.Loading -> Unit
        }
    }
}
