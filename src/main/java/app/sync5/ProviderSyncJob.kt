/*
 * Schedules syncing for one provider according to the chosen CategoryStore value. ALL expands into
 * a list of types, VOD asks the sync scheduler to rebuild the index, and any other value is
 * scheduled on its own.
 */
package app.sync5

import com.evvonia.domain.model.ProviderType

class ProviderSyncJob(
    private val contentType: CategoryStore,
    private val repository: ContentTypeSyncer,
    private val providerId: Long,
    private val scope: SyncScope
) {
    suspend operator fun invoke() {
        when (contentType) {
            CategoryStore.ALL -> {
                // The provider is read from the current UI state; if no provider has this id,
                // provider is null and SERIES is left out.
                val provider = repository.uiState.value.providers.firstOrNull { it.id == providerId }
                val typeList = buildList {
                    add(CategoryStore.TV)
                    add(CategoryStore.MOVIES)
                    // Only Xtream Codes and Stalker Portal providers get SERIES, so a list for any
                    // other type is TV, MOVIES, EPG.
                    if (provider?.type == ProviderType.XTREAM_CODES || provider?.type == ProviderType.STALKER_PORTAL) {
                        add(CategoryStore.SERIES)
                    }
                    add(CategoryStore.EPG)
                }
                repository.schedulePeriodicSync(providerId, typeList)
            }
            CategoryStore.VOD -> {
                repository.syncScheduler.requestSync(
                    scope = scope,
                    providerId = providerId,
                    mode = SyncMode.REBUILD_INDEX
                )
            }
            else -> {
                // For example, TV schedules listOf(TV) for this provider.
                repository.schedulePeriodicSync(providerId, listOf(contentType))
            }
        }
    }
}
