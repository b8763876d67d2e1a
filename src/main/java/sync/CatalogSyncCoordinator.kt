package sync

import app.data.dao.ProviderRepository as XtreamSyncStateDao
import app.sync2.CatalogSource

/** The catalogue sync coordinator (DI binding 64): the catalogue engine and the Xtream sync state it keeps. */
class CatalogSyncCoordinator(val catalogSource: CatalogSource, val xtreamSyncStateDao: XtreamSyncStateDao)
