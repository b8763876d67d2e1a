package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel

/** Runs for every key the player receives. */
object PlayerGuard {
    /** A key counts as use: the overlay's hide countdown starts again. */
    @JvmStatic
    fun onUserInteraction(viewModel: PlayerViewModel) = viewModel.onPlayerInteraction()
}
