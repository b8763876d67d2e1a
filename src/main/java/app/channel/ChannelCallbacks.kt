package app.channel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.library.flow.PreferencesRepository
import app.recording.ParentalControlManager
import com.evvonia.app.SwitchingProvider
import library.RecordingRepository
import repository.ChannelRepository
import repository.FavoriteRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository

/**
 * Multi-view's view model (Hilt case 8; the first commit also calls it SplitScreenViewModel), which
 * Live TV's screen is handed for its multi-view entries. Only what SwitchingProvider2 passes it is
 * here: the slots, the picker and the split screen wait for the multi-view issue.
 */
class ChannelCallbacks(
    val context: Context,
    val channelSlots: ChannelSlots,
    val playerEngineProvider: SwitchingProvider<*>,
    val preferencesRepository: PreferencesRepository,
    val channelRepository: ChannelRepository,
    val favoriteRepository: FavoriteRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val providerRepository: ProviderRepository,
    val parentalControlManager: ParentalControlManager,
    val categoryUnlocker: RecordingRepository,
) : ViewModel()
