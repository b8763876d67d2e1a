package library

import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import recording.RemoteSource
import repository.ProviderRepository

/** A saved provider and whether its catalogue has been synced at least once. */
data class ProviderCatalog(val provider: Provider, val synced: Boolean)

/**
 * The saved providers as catalogues (built per ViewModel, SwitchingProvider2 cases 12 and 17): each
 * provider with whether its catalogue is in the library yet. [source] holds the entries imported
 * as text, which provider setup adds.
 */
class ProviderCatalogMapper(val source: RemoteSource, val providers: ProviderRepository) {
    fun catalogs(): Flow<List<ProviderCatalog>> =
        providers.observeProviders().map { list -> list.map { ProviderCatalog(it, it.lastSyncedAt > 0L) } }
}
