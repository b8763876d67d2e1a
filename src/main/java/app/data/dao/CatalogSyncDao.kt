package app.data.dao

/**
 * The DAO that DatabaseModule.provideCatalogSyncDao hands to the sync engine (CatalogSource). No
 * first-commit file calls a member of it, so it has none yet.
 */
interface CatalogSyncDao
