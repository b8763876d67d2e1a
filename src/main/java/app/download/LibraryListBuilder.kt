/*
 * Restores providers, the saved library and playback history from a backup snapshot, as far as the
 * import plan allows. Each section's name goes into libraryNotes when it is imported and into
 * providerNotes when it is skipped. Providers must come first: the provider list reloaded after
 * their import is what the library and history imports receive, so those imports see the stored
 * ids. The conflict strategy decides whether backup rows replace matching existing providers or
 * leave them alone.
 */
package app.download

import app.recording.BackupManager
import com.evvonia.data.local.entity.ProviderEntity

internal class LibraryListBuilder(
    private val plan: BackupImportPlan,
    private val snapshot: BackupSnapshot,
    private val repository: BackupManager,
    private val providerNotes: ArrayList<String>,
    private val libraryNotes: ArrayList<String>,
) {
    suspend fun build(initialProviders: List<ProviderEntity>) {
        var providers = initialProviders
        // When the plan skips providers or the snapshot has none, the caller's list passes on
        // unchanged, and library and history are matched against it.
        val importedProviders = if (!plan.importProviders || snapshot.providers == null) {
            providerNotes += "Providers"
            providers
        } else {
            snapshot.providers.forEach { backupProvider ->
                val existingMatch = findProvider(
                    providers = providers,
                    serverUrl = backupProvider.serverUrl,
                    username = backupProvider.username,
                    stalkerMacAddress = backupProvider.stalkerMacAddress,
                )
                // A backup provider with no match gets id 0L; a matched one is skipped under
                // KEEP_EXISTING, otherwise it reuses the existing row's id.
                val target = when {
                    existingMatch == null -> 0L
                    plan.strategy == ConflictStrategy.KEEP_EXISTING -> return@forEach
                    else -> existingMatch.id
                }
                // The password goes through encryptIfNeeded before it is stored.
                repository.providerDao.insert(
                    backupProvider.copy(
                        id = target,
                        password = repository.credentialCrypto.encryptIfNeeded(backupProvider.password),
                    ).toEntity(),
                )
            }
            // Reloaded after the inserts, so the list carries the ids the rows were stored under
            // rather than the backup's ids.
            providers = repository.providerDao.getAll()
            // Restore the active provider under the id it was imported as.
            snapshot.settings?.get("lastActiveProviderId")?.toLongOrNull()
                ?.let { archivedId ->
                    repository.providerForExternalId(providers, snapshot.providers)[archivedId]
                }
                ?.let { activeProviderId ->
                    repository.providerDao.setActive(
                        activeProviderId,
                    )
                }
            libraryNotes += "Providers"
            providers
        }

        if (!plan.importLibrary) {
            providerNotes += "Saved Library"
        } else {
            importLibrary(importedProviders)
            libraryNotes += "Saved Library"
        }

        // History is skipped either by the plan or because the snapshot has none; both cases note
        // it in providerNotes and return early.
        if (!plan.importHistory) {
            providerNotes += "Playback History"
            return
        }

        val history = snapshot.history
        if (history == null) {
            providerNotes += "Playback History"
            return
        }
        importPlaybackHistory(importedProviders, history)
        libraryNotes += "Playback History"
    }

    private suspend fun importLibrary(providers: List<ProviderEntity>) {
        repository.saveLibrary(
            snapshot = snapshot,
            providers = providers,
            strategy = plan.strategy,
        )
    }

    private suspend fun importPlaybackHistory(
        providers: List<ProviderEntity>,
        history: List<HistorySnapshot>,
    ) {
        // With no providers in the snapshot, an empty list is passed, so history is still saved
        // against the stored providers.
        repository.savePlayback(
            history = history,
            providers = providers,
            backupProviders = snapshot.providers ?: emptyList(),
            strategy = plan.strategy,
        )
    }
}
