package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A player action launched in the player ViewModel's scope (CastLaunchAction: the Cast route
 * chooser), so it runs on the main thread and not once the player has closed.
 */
class PlayerActionLambda(
    val viewModel: PlayerViewModel,
    private val action: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = action()
}
