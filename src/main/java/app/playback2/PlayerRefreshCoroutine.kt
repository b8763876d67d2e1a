/*
 * Each new playback state cancels the previous state's unfinished transform (transformLatest), and
 * the remaining output goes to a refresh collector.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformLatest

class PlayerRefreshCoroutine(
    val viewModel: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.playbackState
            .transformLatest(PlayerFlowTransform(3, 3, null))
            .collect(PlayerRefreshCollector(viewModel))
    }
}
