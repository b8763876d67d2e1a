package app.livetv

import app.library.flow.PreferencesRepository
import com.evvonia.domain.model.ChannelNumberingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * How the channel rows are numbered, which locked ones are left out, and the hidden categories
 * whose channels All channels leaves out (arrangeChannels).
 */
data class LiveChannelSettings(
    val numberingMode: ChannelNumberingMode = ChannelNumberingMode.GROUP,
    val parentalLevel: Int = 0,
    val hiddenCategoryIds: Set<Long> = emptySet(),
)

/**
 * The Live TV settings the channel loaders combine with (LiveTvViewModel.preferences): [store] is
 * the settings store, the flows follow the numbering mode and the parental level.
 */
class LiveTvPreferences(
    @JvmField val store: PreferencesRepository,
    state: StateFlow<LiveTvUiState>,
) {
    val liveChannelSettings: Flow<LiveChannelSettings> =
        combine(
            store.channelNumberingMode,
            state.map { it.parentalLockLevel }.distinctUntilChanged(),
            state.map { current -> current.hiddenCategories.map { it.id }.toSet() }.distinctUntilChanged(),
        ) { mode, level, hidden -> LiveChannelSettings(mode, level, hidden) }.distinctUntilChanged()

    val channelPreferences: Flow<LiveChannelSettings> get() = liveChannelSettings

    val liveChannelOptions: Flow<LiveChannelSettings> get() = liveChannelSettings
}
