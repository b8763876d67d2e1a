package app.dashboard

object SyncProviderCoroutine {

    /**
     * Passes id and state straight to showSnackbar with no other work.
     */
    suspend fun invokeSuspend(id: androidx.compose.material3.SnackbarHostState, state: String) {
        id.showSnackbar(state)
    }
}
