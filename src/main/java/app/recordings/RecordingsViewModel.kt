package app.recordings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.RecordingManager
import app.download.RetryRecordingAction
import app.navigation.PlayerRequest
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The recordings list: [items] newest first, those that match [query]; [isLoading] until the first list arrives. */
data class RecordingsUiState(
    val items: List<RecordingItem> = emptyList(),
    val isLoading: Boolean = true,
    val query: String = "",
)

/**
 * The recordings list (route "recordings"): every run of the recording manager, newest first, with
 * play (a finished recording's file, in the player), delete, cancel and retry.
 */
class RecordingsViewModel(private val manager: RecordingManager) : ViewModel() {
    private val state = MutableStateFlow(RecordingsUiState())
    val uiState: StateFlow<RecordingsUiState> = state

    private val query = MutableStateFlow("")

    init {
        viewModelScope.launch {
            combine(manager.observeRecordings(), query) { items, text ->
                RecordingsUiState(items.filter { text.isBlank() || listOfNotNull(it.programTitle, it.channelName).any { t -> t.contains(text.trim(), ignoreCase = true) } }, false, text)
            }.collect { state.value = it }
        }
    }

    /** Keeps the recordings whose programme or channel contains [text]. */
    fun search(text: String) {
        query.value = text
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

    /** Schedules a failed recording again (the first commit's RetryRecordingAction). */
    fun retry(item: RecordingItem) {
        viewModelScope.launch { RetryRecordingAction(manager, item.id)() }
    }

    /** Renames [item] and, while it is still to come, pads its start and end (RecordingManager.edit). */
    fun edit(item: RecordingItem, name: String, startPaddingMs: Long, endPaddingMs: Long) {
        viewModelScope.launch { manager.edit(item.id, name, startPaddingMs, endPaddingMs) }
    }
}
