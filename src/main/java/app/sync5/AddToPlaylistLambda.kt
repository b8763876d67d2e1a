/*
 * Asks the combined repository to attach a playlist to a combined source, posts the result as the
 * settings message, then runs the matching callback.
 */
package app.sync5

import app.sync5.SyncCallback
import kotlinx.coroutines.flow.update

suspend fun addToPlaylist(
    viewModel: SyncViewModel,
    sourceId: Long,
    targetPlaylistId: Long,
    successCallback: ClickLambda,
    errorCallback: SyncCallback
) {
    // A Loading result is ignored, so neither callback runs and the settings message stays as it
    // was.
    when (val result = viewModel.combinedRepository.addPlaylistToCombinedSource(sourceId, targetPlaylistId)) {
        is com.evvonia.domain.model.Result.Success -> {
            viewModel.uiState.update { it.copy(settingsMessage = "Playlist added to combined source") }
            // The message is set before the callback runs, so uiState already holds it when the
            // callback fires.
            successCallback.run()
        }
        is com.evvonia.domain.model.Result.Error -> {
            viewModel.uiState.update { it.copy(settingsMessage = result.message) }
            errorCallback.run()
        }
        com.evvonia.domain.model.Result.Loading -> Unit
    }
}
