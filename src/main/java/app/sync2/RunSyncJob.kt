/*
 * Hands the sync block to the CatalogSource runner that matches the requested mode and returns
 * that runner's outcome.
 */
package app.sync2

import com.evvonia.domain.model.Provider

internal suspend fun runSyncJob(
    mode: SyncMode,
    syncManager: CatalogSource,
    provider: Provider,
    extra: SyncStep,
    block: suspend () -> SyncOutcome
): SyncOutcome = when (mode) {
    SyncMode.FORCE -> syncManager.runForcedSync(provider, extra, block)
    // The next-launch runner's return value is discarded, and the caller gets a default
    // SyncOutcome instead.
    SyncMode.NEXT_LAUNCH -> {
        syncManager.runNextLaunchSync(provider, block)
        SyncOutcome()
    }
    SyncMode.BACKGROUND -> syncManager.runBackgroundSync(provider, block)
    SyncMode.EXPEDITED -> syncManager.runExpeditedSync(provider, block)
}
