package app.guide

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

/**
 * Combines the loaded content with the debounced search query and the filter
 * settings, and refreshes the channel state on every change.
 */
@OptIn(FlowPreview::class)
internal suspend fun LiveTvViewModel.delayedLoadJob() {
    // Only the query is debounced by 150 ms. Other filter changes apply at once, and a newer input
    // cancels a refresh that is still running.
    combine(
        contentState,
        searchQueryFlow.debounce(150L),
        favoritesOnlyFlow,
        sortModeFlow,
        channelFilterFlow,
    ) { content, query, onlyFavorites, sort, filter ->
        ChannelFilterInput(content, query, onlyFavorites, sort, filter)
    }.collectLatest { channelStateRefreshJob(it) }
}
