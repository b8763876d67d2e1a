/*
 * Forwards a program-data flow to the collector based on variant. Variants 0 and 1 emit the view
 * model's program flow with a null second argument, and any other value emits the repository's
 * live-content observation. emitAll suspends until the source flow completes.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class EpgFlowCollector(
    private val viewModel: LiveTvViewModel,
    private val variant: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, channels: List<Channel>) {
        when (variant) {
            0, 1 -> collector.emitAll(viewModel.createProgramFlow(channels, null))
            // Any other variant reads live content from the repository
            else -> collector.emitAll(viewModel.contentRepository.observeForContentType(channels, ContentType.LIVE))
        }
    }
}
