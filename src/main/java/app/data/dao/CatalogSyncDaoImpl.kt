package app.data.dao

import androidx.room.RoomDatabase

/** The implementation of CatalogSyncDao: it only holds the database. */
class CatalogSyncDaoImpl(val database: RoomDatabase) : CatalogSyncDao
