package app.livetv

import app.sync.CategoryQueries
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Picks the channel source for the search query:
 *   - blank -> channels of the current channel type
 *   - shorter than 2 characters -> empty list
 *   - else -> search results for the trimmed query
 */
internal suspend fun FlowCollector<List<Channel>>.emitChannelsForQuery(
    query: String,
    viewModel: LiveTvViewModel,
    category: Category,
    targetId: Long,
) {
    // Trimming first makes a whitespace-only query count as blank, which shows the full channel
    // list of the current type.
    val trimmed = query.trim()
    val flow: Flow<List<Channel>> = when {
        // A new channel type cancels the previous repository flow and starts one for the new type.
        trimmed.isBlank() -> viewModel.channelTypeId.transformLatest { typeId ->
            emitChannelsOfType(typeId, viewModel, category, targetId)
        }
        // A single-character query shows an empty list without querying the repository.
        trimmed.length < 2 -> flowOf(emptyList<Channel>())
        else -> viewModel.searchTrigger.transformLatest {
            emitSearchResults(viewModel, category, targetId, trimmed)
        }
    }
    // Suspends until the chosen flow completes.
    this.emitAll(flow)
}

/**
 * Emits the channels of the given type for the category from the channel repository.
 */
private suspend fun FlowCollector<List<Channel>>.emitChannelsOfType(
    typeId: Int,
    viewModel: LiveTvViewModel,
    category: Category,
    targetId: Long,
) {
    // Throws ClassCastException if the repository does not implement CategoryQueries.
    val repo = viewModel.channelRepository as CategoryQueries
    val flow = repo.observeChannels(typeId, targetId, category.id)
    emitAll(flow)
}

/**
 * Emits the channels of the category that match the query.
 */
private suspend fun FlowCollector<List<Channel>>.emitSearchResults(
    viewModel: LiveTvViewModel,
    category: Category,
    targetId: Long,
    query: String,
) {
    val repo = viewModel.channelRepository as CategoryQueries
    val flow = repo.searchChannels(targetId, category.id, query)
    emitAll(flow)
}
