/*
 * Combines repository updates with the view model's playback state and feeds each combined value
 * to a collector bound to the same view model.
 */
package app.playback2

import flows.CombineTransform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class PlayerLoadCoroutine(
    val viewModel: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        combine(viewModel.repository.updates, viewModel.playbackState, CombineTransform(3, 7, null))
            .collect(PlayerFlowCollector(viewModel, 13))
    }
}
