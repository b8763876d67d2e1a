/*
 * Runs as a suspend lambda that passes a TransportAction built from the view model and 20 to
 * transportDispatcher.collect, ignoring its scope.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope

class BufferFlushLambda(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.services.transportDispatcher.collect(TransportAction(viewModel, 20))
    }
}
