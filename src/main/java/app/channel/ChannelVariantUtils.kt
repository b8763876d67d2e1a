package app.channel

import com.evvonia.app.ui.screens.player.PlayerViewModel

/**
 * The player's channel steps as the remote key map calls them (app/playback2/RemoteKeyHandler.kt):
 * CH+ and CH- (and the colour keys set to cycle) step to the next or previous channel of the list,
 * Previous goes back to the last channel, and OK with digits typed tunes that number at once.
 */
object ChannelVariantUtils {
    @JvmStatic
    fun nextVariant(viewModel: PlayerViewModel) = viewModel.zapBy(1)

    @JvmStatic
    fun previousVariant(viewModel: PlayerViewModel) = viewModel.zapBy(-1)

    @JvmStatic
    fun toggleVariant(viewModel: PlayerViewModel) = viewModel.zapToLastChannel()

    @JvmStatic
    fun resetVariant(viewModel: PlayerViewModel) = viewModel.tuneTypedNumber()
}
