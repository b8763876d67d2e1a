/*
 * Resets the view model's shared state when the active live source changes, and restarts its
 * observation jobs. For a provider source it resolves the provider, tells parental control, resets
 * the UI state and relaunches the source and category observers. A combined M3U source does the
 * same using the profile and its members. A null source stops both jobs and clears everything.
 * Each branch cancels an existing job before launching its replacement, so at most one sourceJob
 * and one categoryJob run at once.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Applies a change of the active live source (and its provider) to the view model's state and jobs.
 */
internal class ActiveSourceUpdater(
    private val viewModel: LiveTvViewModel,
) {

    suspend operator fun invoke(pair: Pair<ActiveLiveSource?, Provider?>) {
        val activeSource = pair.first
        var cachedProvider = pair.second
        when (activeSource) {
            is ActiveLiveSource.ProviderSource -> {
                // The paired provider may belong to another source: for example, source providerId
                // 7 with cached provider 3 drops the cache and falls through to the repository
                // lookup.
                if (cachedProvider?.id != activeSource.providerId) cachedProvider = null
                // If the repository has no provider either, the method returns before touching
                // anything, so the previous source's jobs and UI state stay as they were.
                val provider = cachedProvider ?: viewModel.providerRepository.getProvider(activeSource.providerId) ?: return
                viewModel.parentalControlManager.onProviderChanged(provider.id)
                // Emptied in every branch so that no category mapping from the previous source
                // carries over.
                viewModel.combinedCategoryMap = emptyMap()
                // Everything tied to the previous source is reset; isLoadingChannels becomes true
                // because the observers launched below will load the new channels.
                viewModel.state.update {
                    it.copy(
                        provider = provider,
                        activeSource = activeSource,
                        activeSourceLabel = provider.name,
                        isCombinedSource = false,
                        combinedProfileMembers = emptyList(),
                        isFavoritesOnly = false,
                        categories = emptyList(),
                        selectedCategory = null,
                        focusedChannel = null,
                        channels = emptyList(),
                        isLoadingCategories = false,
                        isLoadingMore = false,
                        isLoadingChannels = true,
                        isSearchActive = false,
                        channelsError = null,
                    )
                }
                viewModel.listState.value = emptyList()
                val providerId = provider.id
                // The old observer is cancelled before the new one is stored; otherwise it would
                // keep running for the previous provider alongside the new one.
                viewModel.sourceJob?.cancel()
                viewModel.sourceJob = viewModel.viewModelScope.launch { viewModel.observeProviderSource(providerId) }
                viewModel.categoryJob?.cancel()
                viewModel.categoryJob = viewModel.viewModelScope.launch { viewModel.observeProviderCategories(providerId) }
                // The preference store is told about the activation only after both observers have
                // been launched.
                viewModel.preferences.store.onProviderActivated(providerId)
            }
            is ActiveLiveSource.CombinedM3uSource -> {
                // A missing profile is tolerated: the label falls back to "Combined M3U" and the
                // member list is empty.
                val profile = viewModel.combinedM3uRepository.getProfile(activeSource.profileId)
                viewModel.combinedCategoryMap = emptyMap()
                viewModel.state.update {
                    it.copy(
                        provider = null,
                        activeSource = activeSource,
                        activeSourceLabel = profile?.name ?: "Combined M3U",
                        isCombinedSource = true,
                        combinedProfileMembers = profile?.members ?: emptyList(),
                        isFavoritesOnly = false,
                        categories = emptyList(),
                        selectedCategory = null,
                        focusedChannel = null,
                        channels = emptyList(),
                        isLoadingCategories = false,
                        isLoadingMore = false,
                        isLoadingChannels = true,
                        isSearchActive = false,
                        channelsError = null,
                    )
                }
                viewModel.categoryJob?.cancel()
                viewModel.categoryJob = null
                viewModel.listState.value = emptyList()
                // Member sources are read after the state update above, then handed to the
                // category observer launched next.
                val memberSources = viewModel.combinedMemberSources()
                viewModel.categoryJob?.cancel()
                viewModel.categoryJob = viewModel.viewModelScope.launch { viewModel.observeCombinedCategories(memberSources) }
                val profileId = activeSource.profileId
                viewModel.sourceJob?.cancel()
                viewModel.sourceJob = viewModel.viewModelScope.launch { viewModel.observeCombinedSource(profileId) }
            }
            // With no active source nothing is observed: both jobs are cancelled and nulled, and
            // isLoadingChannels ends false because no loader will clear it.
            null -> {
                viewModel.sourceJob?.cancel()
                viewModel.sourceJob = null
                viewModel.categoryJob?.cancel()
                viewModel.categoryJob = null
                viewModel.combinedCategoryMap = emptyMap()
                viewModel.listState.value = emptyList()
                viewModel.state.update {
                    it.copy(
                        provider = null,
                        activeSource = null,
                        activeSourceLabel = "",
                        isCombinedSource = false,
                        combinedProfileMembers = emptyList(),
                        isFavoritesOnly = false,
                        categories = emptyList(),
                        selectedCategory = null,
                        focusedChannel = null,
                        channels = emptyList(),
                        isLoadingCategories = false,
                        isLoadingMore = false,
                        isLoadingChannels = false,
                        isSearchActive = false,
                        channelsError = null,
                    )
                }
            }
        }
    }
}
