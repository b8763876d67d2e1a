package app.recordings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.RecordingManager
import app.navigation.PlayerRequest
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The recordings list: [items] newest first; [isLoading] until the first list arrives. */
data class RecordingsUiState(
    val items: List<RecordingItem> = emptyList(),
    val isLoading: Boolean = true,
)

/**
 * The recordings list (route "recordings"): every run of the recording manager, newest first, with
 * play (a finished recording's file, in the player), delete, cancel and retry.
 */
class RecordingsViewModel(private val manager: RecordingManager) : ViewModel() {
    private val state = MutableStateFlow(RecordingsUiState())
    val uiState: StateFlow<RecordingsUiState> = state

    init {
        viewModelScope.launch {
            manager.observeRecordings().collect { items -> state.value = RecordingsUiState(items, isLoading = false) }
        }
    }

    /** What the player gets for [item]: its file, when it has one. */
    fun playRequest(item: RecordingItem): PlayerRequest? {
        val uri = item.outputUri?.takeIf { item.status == RecordingStatus.COMPLETED } ?: return null
        return PlayerRequest(
            streamUrl = uri, title = item.programTitle ?: item.channelName, epgChannelId = null, channelId = item.channelId,
            categoryId = null, providerId = item.providerId, isFavorite = null, channelRowId = null, mediaType = "MOVIE",
            returnRoute = "recordings",
        )
    }

    fun delete(item: RecordingItem) {
        viewModelScope.launch { manager.delete(item.id) }
    }

    fun cancel(item: RecordingItem) {
        viewModelScope.launch { manager.cancel(item.id) }
    }
}
