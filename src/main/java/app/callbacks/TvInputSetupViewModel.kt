package app.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import livetv.SetupStatus
import repository.ProviderRepository

/** The TV input setup's state: where the scan stands, for which input. */
data class TvInputSetupUiState(
    val status: SetupStatus = SetupStatus.IDLE,
    val inputId: String? = null,
)

/**
 * The TV input's setup (SwitchingProvider2 case 16, TvInputSetupActivity): scans the active
 * provider's live channels into the system's TV provider under the input.
 */
class TvInputSetupViewModel(
    private val providerRepository: ProviderRepository,
    private val tvInputChannelSyncManager: TvInputChannelSyncManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow(TvInputSetupUiState())
    val uiState: StateFlow<TvInputSetupUiState> = _uiState.asStateFlow()

    /** Without a provider there is nothing to scan; with providers but none active, the user picks one in the app. */
    fun startSetup(inputId: String) {
        _uiState.value = TvInputSetupUiState(SetupStatus.SCANNING, inputId)
        viewModelScope.launch {
            val status = when {
                providerRepository.observeProviders().first().isEmpty() -> SetupStatus.NO_PROVIDER
                providerRepository.activeProvider.first() == null -> SetupStatus.SELECTING_PROVIDER
                else -> {
                    tvInputChannelSyncManager.sync()
                    SetupStatus.DONE
                }
            }
            _uiState.value = TvInputSetupUiState(status, inputId)
        }
    }
}
