/*
 * Builds and collects the channel list for one category of the current source until the collecting
 * coroutine is cancelled. It picks a stream flow by source kind (provider or combined M3U profile)
 * and by category kind (regular, virtual, or the all-categories id). It then joins that flow with
 * channel settings and the favorite and hidden ids, passing each arranged result to showChannels.
 * Failures other than cancellation end loading and set a localized error.
 */
package app.livetv

import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Loads the channels of a category for the active provider or combined M3U profile.
 */
internal class CategoryContentLoader(
    private val viewModel: LiveTvViewModel,
    private val category: Category,
) {

    suspend operator fun invoke() {
        try {
            viewModel.state.update { it.copy(isLoadingChannels = true, channelsError = null) }
            // Typing is debounced by 150 ms and repeats are dropped, so entering "n", "ne", "new"
            // within 150 ms yields the single query "new".
            val searchQuery = viewModel.state.map { it.searchQuery }.debounce(150L).distinctUntilChanged()
            // The source kind is read once, so a later source change doesn't alter the flow built
            // here.
            val isCombined = viewModel.state.value.isCombinedSource
            val channels: Flow<*>
            if (!isCombined) {
                if (category.isVirtual) {
                    val provider = viewModel.state.value.activeProvider
                    // Without an active provider, both loading flags are cleared and nothing is
                    // collected.
                    if (provider == null) {
                        viewModel.state.update { it.copy(isLoadingMore = false, isLoadingChannels = false) }
                        return
                    }
                    val providerId = provider.id
                    // -998 gives the 24 most recent channels, -999 the provider's live favorites,
                    // and any other virtual id -N the channels of group N; for example, -5 reads
                    // group 5.
                    val virtualChannels = when (category.id) {
                        -998L -> viewModel.historyRepository.recentChannels(24, providerId)
                            .map { viewModel.historyToStreams(it) }
                            .flatMapLatest { viewModel.withCurrentPrograms(it) }
                        -999L -> viewModel.favoritesRepository.favorites(providerId, ContentType.LIVE)
                            .map { it.toStreams() }
                            .flatMapLatest { viewModel.withCurrentPrograms(it) }
                        // Other virtual categories carry the negated id of a user group.
                        else -> viewModel.favoritesRepository.groupChannels(-category.id)
                            .map { it.toStreams() }
                            .flatMapLatest { viewModel.withCurrentPrograms(it) }
                    }
                    // Virtual lists are fetched whole and filtered in memory whenever the list or
                    // the query changes.
                    channels = combine(virtualChannels, searchQuery) { streams, query -> filterByQuery(streams, query) }
                } else {
                    val provider = viewModel.state.value.activeProvider
                    if (provider == null) {
                        viewModel.state.update { it.copy(isLoadingMore = false, isLoadingChannels = false) }
                        return
                    }
                    val providerId = provider.id
                    // Regular categories pass the query to the repository; flatMapLatest drops the
                    // previous query's stream when a new query arrives.
                    channels = searchQuery.flatMapLatest { query -> viewModel.categoryStreams(providerId, category, query) }
                }
            } else {
                // If the active source isn't a combined one, the safe cast leaves profileId null
                // and an empty list is shown.
                val combinedSource = viewModel.state.value.activeSource as? ActiveLiveSource.CombinedM3uSource
                val profileId = combinedSource?.profileId
                channels = if (profileId == null) {
                    flowOf(emptyList<Any>())
                } else if (category.id == -1000000L) {
                    // Merges the streams of every category of the combined profile.
                    val streamFlows = viewModel.combinedCategoriesById().values.map { combinedCategory ->
                        viewModel.combinedM3uRepository.categoryStreams(profileId, combinedCategory, null)
                    }
                    // A profile with no categories emits one empty list directly instead of
                    // combining zero flows.
                    if (streamFlows.isEmpty()) {
                        flowOf(emptyList<Any>())
                    } else {
                        // Results arrive as one list per category and are concatenated in the
                        // order of the combinedCategoriesById values.
                        combine(streamFlows) { results -> results.toList().flatten() }
                    }
                } else if (category.isVirtual) {
                    // Uses the same id scheme as the provider branch, but recent and favorite
                    // channels come from all members of the profile, and no query filter is
                    // applied.
                    val memberIds = viewModel.combinedMemberIds()
                    when (category.id) {
                        -998L -> viewModel.combinedRecentChannels(memberIds, 24)
                            .flatMapLatest { viewModel.withCurrentPrograms(it) }
                        -999L -> viewModel.combinedFavorites(memberIds)
                            .map { it.toStreams() }
                            .flatMapLatest { viewModel.withCurrentPrograms(it) }
                        else -> viewModel.favoritesRepository.groupChannels(-category.id)
                            .map { it.toStreams() }
                            .flatMapLatest { viewModel.withCurrentPrograms(it) }
                    }
                } else {
                    // A category id missing from the profile's current map shows an empty list.
                    val combinedCategory = viewModel.combinedCategoriesById()[category.id]
                    if (combinedCategory == null) {
                        flowOf(emptyList<Any>())
                    } else {
                        searchQuery.flatMapLatest { query ->
                            viewModel.combinedM3uRepository.categoryStreams(profileId, combinedCategory, query)
                        }
                    }
                }
            }
            // Any change to the streams, the live channel settings, or the favorite or hidden id
            // sets reruns arrangeChannels; collect runs until cancellation.
            combine(
                channels,
                viewModel.preferences.liveChannelSettings,
                viewModel.state.map { it.favoriteStreamIds }.distinctUntilChanged(),
                viewModel.state.map { it.hiddenStreamIds }.distinctUntilChanged(),
            ) { streams, settings, favoriteIds, hiddenIds ->
                arrangeChannels(category, streams, settings, favoriteIds, hiddenIds)
            }.collect { viewModel.showChannels(category, it) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch-all below doesn't report a cancelled load as
            // an error.
            throw e
        } catch (e: Exception) {
            viewModel.state.update {
                it.copy(
                    isLoadingChannels = false,
                    channelsError = viewModel.appContext.getString(R.string.channels_load_error),
                )
            }
        }
    }
}
