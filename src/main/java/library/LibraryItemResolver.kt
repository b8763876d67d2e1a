package library

import repository.ProviderRepository
import sync.CatalogSyncCoordinator

/**
 * The library catalogue as the settings screen's provider controller takes it (the MainViewModel
 * calls it LibraryCatalog): the providers and the catalogue sync coordinator.
 */
class LibraryItemResolver(val providerRepository: ProviderRepository, val coordinator: CatalogSyncCoordinator)
