package app.dashboard

object ClearMessageCoroutine {

    // Shows the pending user message, then clears it from the view model state.
    suspend fun invokeSuspend(state: d0.Y<DashboardUiState>, repository: a0.s1_2, viewModel: DashboardViewModel) {
        val message = state.value.userMessage
        // With no pending message, neither the hand-off nor the clearing happens.
        if (message != null) {
            a0.s1_2.b(repository, message)
            val content = viewModel.uiState
            content.value = content.value.withUserMessage(null)
        }
    }
}
