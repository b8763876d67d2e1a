/*
 * Runs a full or quick sync for one provider, after first marking the UI state as syncing with the
 * provider's name and a status text. Failures other than cancellation clear the syncing fields and
 * post the exception message. On success this function makes no further state change.
 */
package app.sync5

import kotlin.coroutines.cancellation.CancellationException

public suspend fun syncProviderJob(viewModel: SyncViewModel, providerId: Long, syncMode: SyncMode, statusText: String?) {
    val uiState = viewModel.uiState
    val providerName = viewModel.apiRepository.getProvider(providerId)?.name
    do {
        val currentState = uiState.value
        val updatedState = currentState.copy(
            isSyncing = true,
            syncStatus = statusText ?: "Preparing sync...",
            selectedProviderName = providerName,
        )
    } while (!uiState.compareAndSet(currentState, updatedState))

    try {
        when (syncMode) {
            SyncMode.FULL -> viewModel.syncProviderFull(providerId, providerName)
            SyncMode.QUICK -> viewModel.syncProviderQuick(providerId, providerName)
            // SYNC_NOW and REBUILD_INDEX take the same path as FULL.
            SyncMode.SYNC_NOW, SyncMode.REBUILD_INDEX -> viewModel.syncProviderFull(providerId, providerName)
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        do {
            val currentState = uiState.value
            val updatedState = currentState.copy(
                isSyncing = false,
                syncStatus = null,
                selectedProviderName = null,
                statusMessage = "Sync failed: ${exception.message}",
            )
        } while (!uiState.compareAndSet(currentState, updatedState))
    }
}
