package app.catalog

import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.Flow

/**
 * The provider whose catalogue settings the settings screen shows (the active one;
 * ObserveCatalogJob reads [providerSource]). [pageSize] is the number of categories the
 * MainViewModel asks it to take at a time.
 */
class CatalogLoader(val pageSize: Int, val providerSource: Flow<Provider?>)
