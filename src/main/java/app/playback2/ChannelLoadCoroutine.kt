package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Started on each digit typed on the remote (the previous one is cancelled): when no further digit
 * comes within [ENTRY_TIMEOUT_MS], the typed number is tuned.
 */
class ChannelLoadCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(ENTRY_TIMEOUT_MS)
        viewModel.tuneTypedNumber()
    }

    companion object {
        const val ENTRY_TIMEOUT_MS = 2000L
    }
}
