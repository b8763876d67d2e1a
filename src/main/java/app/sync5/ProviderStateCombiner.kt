package app.sync5

import repository.ProviderRepositoryImpl as ApiRepository
import app.sync.SettingsCombiner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ProviderStateCombiner(
    private val repositories: MainViewModel,
) {
    /**
     * Builds one stream from 70 flows: five in the first combine, 64 in the pairwise steps and
     * onboardingStateFlow last. collect suspends until that stream completes.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val source = repositories.providerRepository
        val flow = repositories.activeProviderIdFlow
        val target = repositories.preferencesRepository
        // Throws ClassCastException unless providerRepository is an ApiRepository.
        val di = (source as ApiRepository).channelUpdater()
        // Providers, the active provider and every preference flow are folded in one at a time.
        var flowStream: Flow<Any?> = combine(
            di,
            flow,
            target.isDarkThemeFlow,
            target.snackbarMessageFlow,
            DefaultSettingsState(5, null)
        )
        // combine emits nothing until both of its inputs have emitted once. Any preference flow
        // that never emits therefore holds back every later stage and the collector. After that,
        // an emission from any input re-runs the transforms from its own stage downward. A change
        // in the providers flow passes through all 66 stages, and a change in
        // isProfileSwitchingFlow passes through only 2.
        flowStream = combine(flowStream, target.snackbarKeyFlow, UiStateMerger(3, 0, null))
        // Each transform object belongs to the flow on its own line and receives the accumulated
        // value as its first argument. Move a flow only together with its transform; otherwise
        // values reach the wrong transform.
        flowStream = combine(flowStream, target.hiddenIdsFlow, SettingsCombiner(3, 18, null))
        flowStream = combine(flowStream, target.searchHistoryFlow, SettingsCombiner(3, 23, null))
        flowStream = combine(flowStream, target.pinnedOrderFlow, UiStateMerger(3, 5, null))
        flowStream = combine(flowStream, target.initialHistoryFlow, UiStateReducer(3, 18, null))
        flowStream = combine(flowStream, target.favoriteIdsFlow, UiStateReducer(3, 19, null))
        flowStream = combine(flowStream, target.movieFavoriteIdsFlow, SettingsCombiner(3, 26, null))
        flowStream = combine(flowStream, target.seriesFavoriteIdsFlow, SettingsCombiner(3, 27, null))
        flowStream = combine(flowStream, target.recordingsFlow, SettingsCombiner(3, 13, null))
        flowStream = combine(flowStream, target.recentDataFlow, UiStateReducer(3, 0, null))
        flowStream = combine(flowStream, target.activePresetNumberFlow, SettingsCombiner(3, 14, null))
        flowStream = combine(flowStream, target.pendingRefreshFlow, SettingsCombiner(3, 15, null))
        flowStream = combine(flowStream, target.recentChannelsFlow, UiStateUpdater(3, 0, null))
        flowStream = combine(flowStream, target.isInstallingUpdateFlow, SettingsCombiner(3, 16, null))
        flowStream = combine(flowStream, target.coordinatorNameFlow, UiStateReducer(3, 1, null))
        flowStream = combine(flowStream, target.catalogPathFlow, UiStateTransform(3, 0, null))
        flowStream = combine(flowStream, target.lastScreenFlow, UiStateReducer(3, 2, null))
        flowStream = combine(flowStream, target.playlistWithHistoryFlow, UiStateReducer(3, 3, null))
        flowStream = combine(flowStream, target.selectedEpgSourceFlow, UiStateTransform(3, 1, null))
        flowStream = combine(flowStream, target.remoteShortcutFlow, UiStateTransform(3, 2, null))
        flowStream = combine(flowStream, target.playbackHistoryEnabledFlow, UiStateTransform(3, 3, null))
        flowStream = combine(flowStream, target.epgModeEnabledFlow, UiStateTransform(3, 4, null))
        flowStream = combine(flowStream, target.backgroundPlaybackEnabledFlow, UiStateUpdater(3, 1, null))
        flowStream = combine(flowStream, target.lockPortraitModeFlow, UiStateTransform(3, 5, null))
        flowStream = combine(flowStream, target.xtreamPreferLiveTvFlow, UiStateTransform(3, 6, null))
        flowStream = combine(flowStream, target.xtreamSafeImportEnabledFlow, UiStateFolder(3, 0, null))
        flowStream = combine(flowStream, target.xtreamWifiOnlyEnabledFlow, UiStateFolder(3, 1, null))
        flowStream = combine(flowStream, target.isUpdatingEpgFlow, UiStateReducer(3, 4, null))
        flowStream = combine(flowStream, target.appColorModeFlow, UiStateTransform(3, 7, null))
        flowStream = combine(flowStream, target.appContrastModeFlow, UiStateTransform(3, 8, null))
        flowStream = combine(flowStream, target.welcomedTvProviderSessionKeyFlow, UiStateTransform(3, 9, null))
        flowStream = combine(flowStream, target.playerAutoRetryHistoryFlow, SettingsCombiner(3, 17, null))
        flowStream = combine(flowStream, target.glassBlurEnabledFlow, UiStateCopier(3, 0, null))
        flowStream = combine(flowStream, target.activePlaylistTypeFlow, UiStateMerger(3, 1, null))
        flowStream = combine(flowStream, target.watchedChannelIdsFlow, UiStateFolder(3, 2, null))
        flowStream = combine(flowStream, target.hasMoviesFlow, UiStateReducer(3, 5, null))
        flowStream = combine(flowStream, target.hasSeriesFlow, UiStateReducer(3, 6, null))
        flowStream = combine(flowStream, target.availableCategoriesFlow, UiStateReducer(3, 7, null))
        flowStream = combine(flowStream, target.hasEpgSourcesFlow, UiStateReducer(3, 8, null))
        flowStream = combine(flowStream, target.browseDefaultModeFlow, UiStateMerger(3, 2, null))
        flowStream = combine(flowStream, target.moviesFallbackSourceFlow, UiStateReducer(3, 9, null))
        flowStream = combine(flowStream, target.resumePlaybackEnabledFlow, UiStateReducer(3, 10, null))
        flowStream = combine(flowStream, target.moviesResumeEnabledFlow, UiStateReducer(3, 11, null))
        flowStream = combine(flowStream, target.isUpdatingMetadataFlow, SettingsCombiner(3, 19, null))
        flowStream = combine(flowStream, target.categoriesMetaRefreshedFlow, SettingsCombiner(3, 20, null))
        flowStream = combine(flowStream, target.isPausedFlow, UiStateMerger(3, 3, null))
        flowStream = combine(flowStream, target.activeChannelCategoryFlow, SettingsCombiner(3, 21, null))
        flowStream = combine(flowStream, target.debugLoggingEnabledFlow, SettingsCombiner(3, 22, null))
        flowStream = combine(flowStream, target.epgOfflineModeFlow, SettingsCombiner(3, 24, null))
        flowStream = combine(flowStream, target.remoteHideRecentsPagesFlow, SettingsCombiner(3, 25, null))
        flowStream = combine(flowStream, target.splashOnStartupFlow, UiStateMerger(3, 4, null))
        flowStream = combine(flowStream, target.watchedXtreamOnboardingProviderIdFlow, UiStateReducer(3, 12, null))
        flowStream = combine(flowStream, target.playerInternalMediaCacheEnabledFlow, UiStateCopier(3, 1, null))
        flowStream = combine(flowStream, target.isPreparingTvOnboardingImportFlow, UiStateReducer(3, 13, null))
        flowStream = combine(flowStream, target.isActiveContentMultiPlaylistFlow, UiStateReducer(3, 14, null))
        flowStream = combine(flowStream, target.playlistsHiddenFromSelectorFlow, UiStateReducer(3, 15, null))
        flowStream = combine(flowStream, target.remoteHideNextPlaylistFlow, UiStateReducer(3, 16, null))
        flowStream = combine(flowStream, target.isTvFlow, UiStateReducer(3, 17, null))
        flowStream = combine(flowStream, target.isEpgDownloadStartedFlow, UiStateCopier(3, 2, null))
        flowStream = combine(flowStream, target.playerDecodeModeFlow, UiStateMerger(3, 6, null))
        flowStream = combine(flowStream, target.isEpgDownloadingFlow, UiStateFolder(3, 3, null))
        flowStream = combine(flowStream, target.downloadsPageSortFlow, UiStateMerger(3, 7, null))
        flowStream = combine(flowStream, target.profilesEnabledFlow, UiStateMerger(3, 8, null))
        flowStream = combine(flowStream, target.isProfileSwitchingFlow, UiStateMerger(3, 9, null))
        val collector = ConverterHost(repositories, 0)
        // The last stage is combined inline, so onboardingStateFlow must also emit before any
        // value reaches the collector.
        combine(flowStream, target.onboardingStateFlow, UiStateMerger(3, 10, null)).collect(collector)
    }
}
