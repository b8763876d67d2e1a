/*
 * Creates a combined M3U source through the view model's repository and reports the outcome. On
 * success the new source becomes the active live source, a status message is set and
 * successCallback runs. On error the repository's message is shown and errorCallback runs. A
 * Loading result changes nothing and calls neither callback.
 */
package app.sync5

import app.sync5.ClickLambda

public suspend fun createCombinedSourceJob(
    viewModel: app.sync5.SyncViewModel,
    name: kotlin.String,
    members: kotlin.collections.List<com.evvonia.domain.model.CombinedM3uProfileMember>,
    successCallback: app.sync5.SyncCallback,
    errorCallback: ClickLambda
) {
    val uiState = viewModel.uiState

    when (val result = viewModel.combinedM3uRepository.createCombinedM3uSource(name, members)) {
        is com.evvonia.domain.model.Result.Success -> {
            val newSource = com.evvonia.domain.model.ActiveLiveSource.CombinedM3uSource(result.data.id)
            viewModel.combinedM3uRepository.setActiveSource(newSource)
            // Retried until compareAndSet succeeds, so a state change made by another writer
            // between the read and the write is not overwritten.
            do {
                val currentValue = uiState.value
                val updatedValue = currentValue.copy(statusMessage = "Combined M3U source created")
            } while (!uiState.compareAndSet(currentValue, updatedValue))
            successCallback.onSuccess()
        }
        is com.evvonia.domain.model.Result.Error -> {
            do {
                val currentValue = uiState.value
                val updatedValue = currentValue.copy(statusMessage = result.message)
            } while (!uiState.compareAndSet(currentValue, updatedValue))
            errorCallback.invoke()
        }
        is com.evvonia.domain.model.Result.Loading -> Unit
    }
}
