/*
 * Deletes a provider while a loading flag is shown, then reports the result in the UI state. Every
 * state change is a compare-and-set retry loop, so only the named fields change even if another
 * writer updates the state at the same time. On success onDeleted runs before the cleanup steps,
 * and on error no callback runs.
 */
package app.sync5

public suspend fun deleteProviderJob(viewModel: SyncViewModel, providerId: Long, onDeleted: SyncCallback) {
    val uiState = viewModel.uiState
    // Set before the delete call so loading shows for its whole duration; the Success and Error
    // branches both clear it.
    do {
        val currentState = uiState.value
        val updatedState = currentState.copy(isLoading = true)
    } while (!uiState.compareAndSet(currentState, updatedState))

    when (val deleteResult = viewModel.apiRepository.deleteProvider(providerId)) {
        is com.evvonia.domain.model.Result.Success -> {
            do {
                val currentState = uiState.value
                val updatedState = currentState.copy(
                    statusMessage = "Provider deleted",
                    isLoading = false,
                )
            } while (!uiState.compareAndSet(currentState, updatedState))
            onDeleted.onSuccess()
            // Follow-up cleanup; a failure in one step does not stop the next.
            runCatching { viewModel.cleanupWorker.run() }
            runCatching { viewModel.cacheManager.clear(includeInactive = true) }
            runCatching { viewModel.tvInputSyncManager.sync() }
        }
        is com.evvonia.domain.model.Result.Error -> {
            do {
                val currentState = uiState.value
                val updatedState = currentState.copy(
                    statusMessage = "Could not delete provider: ${deleteResult.message}",
                    isLoading = false,
                )
            } while (!uiState.compareAndSet(currentState, updatedState))
        }
        is com.evvonia.domain.model.Result.Loading -> Unit
    }
}
