/*
 * Forwards a category's streams from the channel repository into a flow collector.
 */
package app.livetv

import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the streams of a category for each value of the upstream flow.
 */
internal class CategoryStreamsLoader(
    private val viewModel: LiveTvViewModel,
    private val categoryId: Long,
    private val category: Category,
    private val query: String,
) {

    /**
     * emitAll forwards every value of observeChannels, built from the queryStreams result and
     * categoryId, and returns only when that flow completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, lpHiddenSet: Int) {
        val repository = viewModel.channelRepository
        collector.emitAll(
            repository.observeChannels(
                repository.queryStreams(categoryId, category.id, query, lpHiddenSet),
                categoryId,
            )
        )
    }
}
