package app.channel

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel

/** Multi-view's screen state ([ChannelCallbacks.uiState]). */
data class SplitScreenUiState(
    val slots: List<ChannelUiState> = List(ChannelSlots.SLOT_COUNT) { ChannelUiState(it) },
    /** Whether any slot holds a channel. */
    val isActive: Boolean = false,
    val picker: SplitPickerState = SplitPickerState(),
    /** The slot the picker fills, -1 for the first free one. */
    val pickerSlotIndex: Int = -1,
    val focusedSlotIndex: Int = 0,
    val highlightFocus: Boolean = true,
    val diagnostics: SplitDiagnostics = SplitDiagnostics(),
    val layout: SplitLayout = SplitLayout(),
    /** The slot whose sound plays whatever is focused; null: the focused slot's. */
    val pinnedAudioSlot: Int? = null,
    val presets: List<SplitPreset> = List(3) { SplitPreset(it) },
)

/** One slot: its channel's name (blank when empty) and its player's error. */
data class ChannelUiState(
    val slotIndex: Int,
    val channelName: String = "",
    val error: String? = null,
    val isPlaying: Boolean = false,
) {
    fun isEmpty(): Boolean = channelName.isEmpty()
}

/** The channel picker: categories, then the chosen category's channels (searched by name). */
data class SplitPickerState(
    val selectedCategory: Category? = null,
    val searchQuery: String = "",
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
)

/** A saved set of slot channels (the preferences' slot lists 0 to 2). */
data class SplitPreset(val index: Int)

data class SplitDiagnostics(
    val errorCount: Int = 0,
    val warningCount: Int = 0,
    val label: String = "",
    val message: String? = null,
)

enum class SplitLayoutMode { GRID, ROW }

data class SplitLayout(val mode: SplitLayoutMode = SplitLayoutMode.GRID)
