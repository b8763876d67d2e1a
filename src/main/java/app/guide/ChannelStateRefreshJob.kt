/*
 * Takes one set of filter inputs from `delayedLoadJob` and writes the filtered guide into
 * `sourceFlow`. With no content loaded yet, it keeps only the query, favorites flag, sort mode and
 * channel filter. With content, it runs `filterChannels` and copies the provider fields and the
 * filtered channels, programs and counts into the state. That write also clears the refreshing and
 * error flags.
 */
package app.guide

import kotlinx.coroutines.flow.update

/**
 * Applies the filter inputs to the loaded content and publishes the result
 * into the guide state. Without content only the filter inputs are stored.
 */
internal suspend fun LiveTvViewModel.channelStateRefreshJob(input: ChannelFilterInput) {
    val content = input.content
    // Storing the inputs now means they are already in place once content loads.
    if (content == null) {
        sourceFlow.update {
            it.copy(
                searchQuery = input.query,
                favoritesOnly = input.favoritesOnly,
                sortMode = input.sortMode,
                channelFilter = input.channelFilter,
            )
        }
        return
    }
    // The channel filter is stored in the state but is not passed to `filterChannels`.
    val filtered = filterChannels(content, input.query, input.favoritesOnly, input.sortMode)
    // One `update` call replaces every field at once, so readers never see new channels paired
    // with old provider details.
    sourceFlow.update {
        it.copy(
            currentProviderName = content.providerName,
            providerSourceLabel = content.sourceLabel,
            providerArchiveSummary = content.archiveSummary,
            categories = content.categories,
            selectedCategoryId = content.selectedCategoryId,
            searchQuery = input.query,
            favoritesOnly = input.favoritesOnly,
            sortMode = input.sortMode,
            channelFilter = input.channelFilter,
            parentalLevel = content.parentalLevel,
            supportsCatchup = content.supportsCatchup,
            favoriteChannelIds = content.favoriteChannelIds,
            channels = filtered.channels,
            programsByChannel = filtered.programsByChannel,
            isRefreshing = false,
            hasError = false,
            errorMessage = null,
            indexedLoadedCount = filtered.loadedCount,
            indexedTotalCount = filtered.totalCount,
            archiveDays = content.archiveDays,
            providerId = content.providerId,
            isEmpty = filtered.isEmpty,
            guideAnchorTs = content.anchorTs,
            guideStartTs = content.startTs,
            guideEndTs = content.endTs,
            lastUpdated = content.lastUpdated,
        )
    }
}
