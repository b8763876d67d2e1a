package app.guide

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows the active live source together with the active provider and
 * re-syncs the guide whenever either of them changes.
 */
internal suspend fun LiveTvViewModel.observeActiveSource() {
    // distinctUntilChanged skips repeats of the same pair. collectLatest cancels the running sync,
    // which otherwise never returns.
    combine(
        combinedM3uRepository.activeLiveSource,
        providerRepository.observeActiveProvider(),
    ) { source, provider -> source to provider }
        .distinctUntilChanged()
        .collectLatest { (source, provider) -> activeSourceSyncJob(source, provider) }
}
