package app.player

import app.errors.errorActionFor
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.app.ui.screens.player.RecoveryAction

/** Where a failed playback came from: the stream itself or a catch-up of a past programme. */
enum class PlaybackSource { SOURCE, CATCH_UP }

/** What the recovery panel offers first after a failure of [source]. */
fun PlayerViewModel.retryActionFor(source: PlaybackSource): RecoveryAction = errorActionFor(source)

/** Notes a failure for the recovery panel: its message, source and the action offered first. */
fun PlayerViewModel.reportPlaybackFailure(message: String, source: PlaybackSource, action: RecoveryAction?) {
    showError(message, source, action)
}

/** The player as the stream resolver starts it. */
interface PlayerController {
    fun play()
}
