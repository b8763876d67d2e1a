/*
 * Folds the provider list, the active provider id and 67 flows from the preferences repository
 * into one running value, and hands every result to ConverterHost(repositories, 0). The first
 * combine takes four sources and starts the value with DefaultSettingsState. Each later combine
 * pairs the chain so far with one more flow and a step object. Because kotlinx combine emits only
 * after each input has emitted once, nothing reaches the collector until all 69 flows have
 * produced a value. After that, an emission at any level is recomputed through every step below
 * it.
 */
package app.sync5

import repository.ProviderRepositoryImpl as ApiRepository
import app.sync.SettingsCombiner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The shape of each fold step: the settings so far and one preference in, the settings out. */
private typealias Fold = suspend (Any?, Any?) -> Any?

@Suppress("UNCHECKED_CAST")
class ProviderStateCombiner(
    private val repositories: MainViewModel,
) {
    // The final collect suspends the caller and returns only once all 69 inputs have completed,
    // because combine completes only then; an exception from any input flow or step is rethrown
    // here.
    suspend operator fun invoke(scope: CoroutineScope) {
        val source = repositories.providerRepository
        val flow = repositories.activeProviderIdFlow
        val target = repositories.preferencesRepository
        // The cast throws ClassCastException unless providerRepository is a
        // ProviderRepositoryImpl; the flow from channelUpdater() is the first combine input, so
        // its value is the first argument given to DefaultSettingsState.
        val di = (source as ApiRepository).channelUpdater()
        // Providers, the active provider and every preference flow are folded in one at a time.
        var flowStream: Flow<Any?> = combine(
            di,
            flow,
            target.isDarkThemeFlow,
            target.snackbarMessageFlow,
            DefaultSettingsState(5, null) as suspend (Any?, Any?, Any?, Any?) -> Any?
        )
        // From here each line wraps the previous chain in a new combine, so line order fixes the
        // nesting: the step receives the chain's latest value first and the new flow's value
        // second. The as Fold casts are unchecked, which the class-level suppression covers.
        flowStream = combine(flowStream, target.snackbarKeyFlow, StringStateUpdater(3, 0, null) as Fold)
        // SettingsCombiner and UiStateCopier steps are passed without a cast, so they already
        // match the two-argument transform that combine expects.
        flowStream = combine(flowStream, target.hiddenIdsFlow, SettingsCombiner(3, 18, null))
        flowStream = combine(flowStream, target.searchHistoryFlow, SettingsCombiner(3, 23, null))
        flowStream = combine(flowStream, target.pinnedOrderFlow, StringStateUpdater(3, 5, null) as Fold)
        // The second constructor argument is never repeated within a step class:
        // SettingsToggleLambda uses 0 to 19, IntSettingUpdate 0 to 9, StringStateUpdater 0 to 10,
        // SettingsCombiner 13 to 27, IntStateUpdater 0 to 3, FloatSettingUpdate 0 to 1 and
        // UiStateCopier 0 to 2, and the first argument is 3 in every step.
        flowStream = combine(flowStream, target.initialHistoryFlow, SettingsToggleLambda(3, 18, null) as Fold)
        flowStream = combine(flowStream, target.favoriteIdsFlow, SettingsToggleLambda(3, 19, null) as Fold)
        flowStream = combine(flowStream, target.movieFavoriteIdsFlow, SettingsCombiner(3, 26, null))
        flowStream = combine(flowStream, target.seriesFavoriteIdsFlow, SettingsCombiner(3, 27, null))
        flowStream = combine(flowStream, target.recordingsFlow, SettingsCombiner(3, 13, null))
        flowStream = combine(flowStream, target.recentDataFlow, SettingsToggleLambda(3, 0, null) as Fold)
        flowStream = combine(flowStream, target.activePresetNumberFlow, SettingsCombiner(3, 14, null))
        flowStream = combine(flowStream, target.pendingRefreshFlow, SettingsCombiner(3, 15, null))
        flowStream = combine(flowStream, target.recentChannelsFlow, FloatSettingUpdate(3, 0, null) as Fold)
        flowStream = combine(flowStream, target.isInstallingUpdateFlow, SettingsCombiner(3, 16, null))
        flowStream = combine(flowStream, target.coordinatorNameFlow, SettingsToggleLambda(3, 1, null) as Fold)
        // Each emission costs one step call per level from its own level down: a change in
        // catalogPathFlow runs this step and the 49 below it, while a change in any of the first
        // four sources runs DefaultSettingsState and all 65 steps.
        flowStream = combine(flowStream, target.catalogPathFlow, IntSettingUpdate(3, 0, null) as Fold)
        flowStream = combine(flowStream, target.lastScreenFlow, SettingsToggleLambda(3, 2, null) as Fold)
        flowStream = combine(flowStream, target.playlistWithHistoryFlow, SettingsToggleLambda(3, 3, null) as Fold)
        flowStream = combine(flowStream, target.selectedEpgSourceFlow, IntSettingUpdate(3, 1, null) as Fold)
        flowStream = combine(flowStream, target.remoteShortcutFlow, IntSettingUpdate(3, 2, null) as Fold)
        flowStream = combine(flowStream, target.playbackHistoryEnabledFlow, IntSettingUpdate(3, 3, null) as Fold)
        flowStream = combine(flowStream, target.epgModeEnabledFlow, IntSettingUpdate(3, 4, null) as Fold)
        flowStream = combine(flowStream, target.backgroundPlaybackEnabledFlow, FloatSettingUpdate(3, 1, null) as Fold)
        flowStream = combine(flowStream, target.lockPortraitModeFlow, IntSettingUpdate(3, 5, null) as Fold)
        flowStream = combine(flowStream, target.xtreamPreferLiveTvFlow, IntSettingUpdate(3, 6, null) as Fold)
        flowStream = combine(flowStream, target.xtreamSafeImportEnabledFlow, IntStateUpdater(3, 0, null) as Fold)
        flowStream = combine(flowStream, target.xtreamWifiOnlyEnabledFlow, IntStateUpdater(3, 1, null) as Fold)
        flowStream = combine(flowStream, target.isUpdatingEpgFlow, SettingsToggleLambda(3, 4, null) as Fold)
        flowStream = combine(flowStream, target.appColorModeFlow, IntSettingUpdate(3, 7, null) as Fold)
        flowStream = combine(flowStream, target.appContrastModeFlow, IntSettingUpdate(3, 8, null) as Fold)
        flowStream = combine(flowStream, target.welcomedTvProviderSessionKeyFlow, IntSettingUpdate(3, 9, null) as Fold)
        flowStream = combine(flowStream, target.playerAutoRetryHistoryFlow, SettingsCombiner(3, 17, null))
        flowStream = combine(flowStream, target.glassBlurEnabledFlow, UiStateCopier(3, 0, null))
        flowStream = combine(flowStream, target.activePlaylistTypeFlow, StringStateUpdater(3, 1, null) as Fold)
        flowStream = combine(flowStream, target.watchedChannelIdsFlow, IntStateUpdater(3, 2, null) as Fold)
        flowStream = combine(flowStream, target.hasMoviesFlow, SettingsToggleLambda(3, 5, null) as Fold)
        flowStream = combine(flowStream, target.hasSeriesFlow, SettingsToggleLambda(3, 6, null) as Fold)
        flowStream = combine(flowStream, target.availableCategoriesFlow, SettingsToggleLambda(3, 7, null) as Fold)
        flowStream = combine(flowStream, target.hasEpgSourcesFlow, SettingsToggleLambda(3, 8, null) as Fold)
        flowStream = combine(flowStream, target.browseDefaultModeFlow, StringStateUpdater(3, 2, null) as Fold)
        flowStream = combine(flowStream, target.moviesFallbackSourceFlow, SettingsToggleLambda(3, 9, null) as Fold)
        flowStream = combine(flowStream, target.resumePlaybackEnabledFlow, SettingsToggleLambda(3, 10, null) as Fold)
        flowStream = combine(flowStream, target.moviesResumeEnabledFlow, SettingsToggleLambda(3, 11, null) as Fold)
        flowStream = combine(flowStream, target.isUpdatingMetadataFlow, SettingsCombiner(3, 19, null))
        flowStream = combine(flowStream, target.categoriesMetaRefreshedFlow, SettingsCombiner(3, 20, null))
        // For example, once every input has emitted, a new isPausedFlow value makes this combine
        // call StringStateUpdater(3, 3, null) with the chain's latest value and the new
        // preference; the output then passes through the 19 steps below, ending with
        // onboardingStateFlow, before ConverterHost sees it.
        flowStream = combine(flowStream, target.isPausedFlow, StringStateUpdater(3, 3, null) as Fold)
        flowStream = combine(flowStream, target.activeChannelCategoryFlow, SettingsCombiner(3, 21, null))
        flowStream = combine(flowStream, target.debugLoggingEnabledFlow, SettingsCombiner(3, 22, null))
        flowStream = combine(flowStream, target.epgOfflineModeFlow, SettingsCombiner(3, 24, null))
        flowStream = combine(flowStream, target.remoteHideRecentsPagesFlow, SettingsCombiner(3, 25, null))
        flowStream = combine(flowStream, target.splashOnStartupFlow, StringStateUpdater(3, 4, null) as Fold)
        flowStream = combine(flowStream, target.watchedXtreamOnboardingProviderIdFlow, SettingsToggleLambda(3, 12, null) as Fold)
        flowStream = combine(flowStream, target.playerInternalMediaCacheEnabledFlow, UiStateCopier(3, 1, null))
        flowStream = combine(flowStream, target.isPreparingTvOnboardingImportFlow, SettingsToggleLambda(3, 13, null) as Fold)
        flowStream = combine(flowStream, target.isActiveContentMultiPlaylistFlow, SettingsToggleLambda(3, 14, null) as Fold)
        flowStream = combine(flowStream, target.playlistsHiddenFromSelectorFlow, SettingsToggleLambda(3, 15, null) as Fold)
        flowStream = combine(flowStream, target.remoteHideNextPlaylistFlow, SettingsToggleLambda(3, 16, null) as Fold)
        flowStream = combine(flowStream, target.isTvFlow, SettingsToggleLambda(3, 17, null) as Fold)
        flowStream = combine(flowStream, target.isEpgDownloadStartedFlow, UiStateCopier(3, 2, null))
        flowStream = combine(flowStream, target.playerDecodeModeFlow, StringStateUpdater(3, 6, null) as Fold)
        flowStream = combine(flowStream, target.isEpgDownloadingFlow, IntStateUpdater(3, 3, null) as Fold)
        flowStream = combine(flowStream, target.downloadsPageSortFlow, StringStateUpdater(3, 7, null) as Fold)
        flowStream = combine(flowStream, target.profilesEnabledFlow, StringStateUpdater(3, 8, null) as Fold)
        flowStream = combine(flowStream, target.isProfileSwitchingFlow, StringStateUpdater(3, 9, null) as Fold)
        val collector = ConverterHost(repositories, 0)
        // The last combine is collected directly rather than stored; ConverterHost built with 0
        // receives each final value, while IndexJobsLoader builds the same class with 1.
        combine(flowStream, target.onboardingStateFlow, StringStateUpdater(3, 10, null) as Fold).collect(collector)
    }
}
