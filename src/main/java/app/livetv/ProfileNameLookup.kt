package app.livetv

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update

/**
 * Shows the pending message of the UI state in the snackbar, then clears it.
 */
internal class ProfileNameLookup(
    private val uiState: State<LiveTvUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val viewModel: LiveTvViewModel,
) {

    suspend operator fun invoke() {
        // This does nothing when no message is pending.
        val message = uiState.value.pendingMessage ?: return
        snackbarHostState.showSnackbar(message)
        // The message is cleared only after showSnackbar returns. If cancelled mid-display, it
        // stays pending.
        viewModel.state.update { it.copy(statusMessage = null) }
    }
}
