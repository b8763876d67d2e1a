/*
 * Turns the active live source into guide content and keeps pushing it into the view model's state
 * while the source stays active. `observeActiveSource` calls it through `collectLatest`, so a new
 * source and provider pair cancels the running call. A provider source joins its channels,
 * categories, favorites, hidden items and live TV settings, then joins those with the filters and
 * that provider's parental locks. A combined M3U source joins its profile, members, the members'
 * programs, the filters and the settings. Both branches collect until they are cancelled.
 */
package app.guide

import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

/**
 * Resolves [source] to its content and keeps the guide state in sync with it.
 * Clears guide state when neither a source nor a provider is active.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun LiveTvViewModel.activeSourceSyncJob(
    source: ActiveLiveSource?,
    activeProvider: Provider?,
) {
    // Only the case with neither a source nor a provider clears the guide; the error code marks
    // that nothing is active.
    if (source == null && activeProvider == null) {
        // The pending `programJob` is cancelled, if there is one, before the guide state is
        // emptied.
        programJob?.cancel()
        // A null content value makes `delayedLoadJob` pass null to `channelStateRefreshJob`, which
        // then stores only the filter inputs.
        contentState.value = null
        filterState.update {
            // The empty guide window runs from one hour before now to six hours after it, 7 hours
            // in all at 3,600,000 ms per hour; each bound reads the clock on its own.
            it.copy(
                currentProviderName = null,
                providerSourceLabel = "",
                providerArchiveSummary = "",
                combinedProfileId = null,
                categories = emptyList(),
                channels = emptyList(),
                programsByChannel = emptyMap(),
                isRefreshing = false,
                isInitialLoading = false,
                error = "NO_ACTIVE_PROVIDER",
                channelsWithSchedule = 0,
                totalChannelCount = 0,
                guideAnchorTime = System.currentTimeMillis(),
                guideWindowStart = System.currentTimeMillis() - (1 * 60 * 60 * 1000L),
                guideWindowEnd = System.currentTimeMillis() + (6 * 60 * 60 * 1000L)
            )
        }
        return
    }

    when (source) {
        is ActiveLiveSource.ProviderSource -> {
            // The profile id is cleared so provider content is not tied to a combined profile left
            // over from a previous source.
            filterState.update { it.copy(combinedProfileId = null) }
            // The active provider is only reused when it belongs to this source.
            val provider = activeProvider?.takeIf { it.id == source.providerId }
                ?: providerRepository.getProvider(source.providerId)
                ?: return

            // `combine` waits until all four repository flows have emitted once, then rebuilds on
            // any change from any of them.
            val providerData = combine(
                channelRepository.observeChannels(provider.id),
                channelRepository.observeCategories(provider.id, ContentType.LIVE),
                favoriteRepository.observeFavorites(provider.id, ContentType.LIVE),
                preferencesRepository.observeHidden(provider.id, ContentType.LIVE),
            ) { channels, categories, favorites, hidden ->
                mergeProviderData(channels, categories, favorites, hidden)
            }.combine(preferencesRepository.liveTvSettings) { data, settings ->
                withLiveTvSettings(data, settings)
            }
            // Locks come from the resolved provider's id, the same one used for the data above.
            val filters = observeFilters()
                .combine(parentalControlManager.observeLocks(provider.id)) { activeFilters, locks ->
                    withLocks(activeFilters, locks)
                }
            // `collectLatest` drops an unfinished publish as soon as newer content arrives.
            providerData
                .combine(filters) { data, activeFilters -> buildProviderContent(data, activeFilters) }
                .collectLatest { publishProviderContent(provider, it) }
        }

        is ActiveLiveSource.CombinedM3uSource -> {
            // The profile id is written before collecting begins, so the state names the profile
            // even before any content arrives.
            filterState.update { it.copy(combinedProfileId = source.profileId) }
            val profileId = source.profileId
            // The same `members` flow feeds the member list and, through `flatMapLatest`, the
            // program flow, which switches to new member programs whenever the list changes.
            val members = combinedMembers(profileId)
            combine(
                combinedM3uRepository.observeCombinedProfile(profileId),
                members,
                members.flatMapLatest { combinedPrograms(it) },
                observeFilters(),
            ) { profile, memberList, programs, activeFilters ->
                buildCombinedContent(profile, memberList, programs, activeFilters)
            }.combine(preferencesRepository.liveTvSettings) { content, settings ->
                applyLiveTvSettings(content, settings)
            }.collectLatest { publishCombinedContent(profileId, it) }
        }

        // With no source but an active provider, nothing is published and the current state stays
        // as it is.
        null -> Unit
    }
}
