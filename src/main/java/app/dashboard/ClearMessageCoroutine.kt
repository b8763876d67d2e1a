package app.dashboard

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

object ClearMessageCoroutine {

    // Shows the pending user message, then clears it from the view model state.
    suspend fun invokeSuspend(state: MutableState<DashboardUiState>, repository: SnackbarHostState, viewModel: DashboardViewModel) {
        val message = state.value.userMessage
        // With no pending message, neither the hand-off nor the clearing happens.
        if (message != null) {
            repository.showSnackbar(message)
            val content = viewModel.uiState
            content.value = content.value.withUserMessage(null)
        }
    }
}
