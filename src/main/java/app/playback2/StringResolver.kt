package app.playback2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvonia.app.ui.screens.player.PlayerViewModel

/**
 * The app's texts by resource id, as the lowered and the settings composables read them; and the
 * player's overlay steps that its remote key map calls (app/playback2/RemoteKeyHandler.kt).
 */
object StringResolver {
    @Composable
    fun resolve(id: Int): String = stringResource(id)

    fun dismissLock(viewModel: PlayerViewModel) { viewModel.overlays.locked.value = false }

    fun nextChannel(viewModel: PlayerViewModel) = viewModel.zapBy(1)

    fun previousChannel(viewModel: PlayerViewModel) = viewModel.zapBy(-1)

    /** OK while the overlay shows and nothing in it has focus: its controls take focus. */
    fun showMenu(viewModel: PlayerViewModel) = viewModel.showOverlay()

    /** OK or Info: the overlay (channel, programme, controls) shows, and hides after a while. */
    fun showInfo(viewModel: PlayerViewModel) = viewModel.showOverlay()

    fun openChannelList(viewModel: PlayerViewModel) {
        viewModel.overlays.controls.value = false
        viewModel.overlays.channelList.value = true
    }

    /** A key while a panel shows: the typed number's banner and a notice go. */
    fun clearOverlays(viewModel: PlayerViewModel) {
        viewModel.selectionFlow.value = null
        viewModel.onPlayerInteraction()
    }

    /** The Guide key: the screen opens the guide. */
    fun openSearch(viewModel: PlayerViewModel) { viewModel.overlays.guideRequested.value = true }
}
