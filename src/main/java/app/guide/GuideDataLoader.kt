/*
 * Builds the guide's data flows for one fixed categoryId and anchorTime and emits them into the
 * caller's FlowCollector. Each load call suspends in emitAll until the chosen flow completes.
 */
package app.guide

import app.player.PlayerViewModel
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GuideDataLoader(
    private val categoryId: Long,
    private val anchorTime: Long
) {
    suspend fun FlowCollector<Any>.loadPrograms(viewModel: GuideViewModel, channels: List<Channel>) {
        val baseFlow: Flow<Any> = viewModel.createProgramFlow(channels, categoryId)
        // When anchorTime is not -1000000, combine keeps the anchor cache collected and re-emits
        // the latest programs whenever either flow emits. Nothing is emitted until both flows have
        // emitted once.
        val finalFlow = if (anchorTime != -1000000L) {
            val repository = viewModel.channelRepository
            val anchorCache = repository.observeAnchorPrograms(
                repository.buildAnchorRange(categoryId, anchorTime),
                categoryId
            )
            combine(baseFlow, anchorCache) { programs, _ -> programs }
        } else {
            baseFlow
        }
        emitAll(finalFlow)
    }

    suspend fun FlowCollector<Any>.loadCategories(viewModel: PlayerViewModel, combinedCategories: List<CombinedCategory>) {
        // associateBy keeps the last entry when several share an id. An unknown categoryId yields
        // a single empty list, and then the flow completes.
        val categoriesById = combinedCategories.associateBy { it.category.id }
        val category = categoriesById[categoryId]
        val flow: Flow<Any> = if (category == null) {
            flowOf(emptyList<Program>())
        } else {
            val channelsFlow = viewModel.repository.observeCategory(anchorTime, category, null)
            channelsFlow.map { viewModel.filterChannels(it) }
        }
        emitAll(flow)
    }
}
