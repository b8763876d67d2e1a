/*
 * Stores at most what provider_epg_sources holds, keyed by provider id. Lookup and delete by
 * provider id run plain SQL. write and remove both go through EpgSourceDaoAction, which kind 0 or
 * 1 selects. replaceEpgSource runs the superclass's body in one transaction.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.ProviderEpgSourceEntity

/** The implementation of ProviderEpgSourceDao (table `provider_epg_sources`). */
class ProviderEpgSourceDaoImpl(val database: RoomDatabase) : ProviderEpgSourceDao() {
    val writer = EntityAdapter(23)

    val remover = CacheKey(3)

    override suspend fun getEpgSource(providerId: Long): ProviderEpgSourceEntity? =
        performSuspending(database, true, false) { connection ->
            connection.queryFirst("SELECT * FROM provider_epg_sources WHERE provider_id = ?", providerId, read = ::providerEpgSourceRow)
        }

    /**
     * Removes every source row of this provider. With no matching row it does nothing.
     */
    override suspend fun deleteEpgSource(providerId: Long) {
        performSuspending(database, false, true) { connection ->
            connection.execute("DELETE FROM provider_epg_sources WHERE provider_id = ?", providerId)
        }
    }

    override suspend fun write(entity: ProviderEpgSourceEntity) {
        performSuspending(database, false, true, EpgSourceDaoAction(this, entity, 0))
    }

    override suspend fun remove(entity: ProviderEpgSourceEntity) {
        performSuspending(database, false, true, EpgSourceDaoAction(this, entity, 1))
    }

    override suspend fun replaceEpgSource(entity: ProviderEpgSourceEntity, other: ProviderEpgSourceEntity) {
        // Both entities are handled inside one transaction, so a failure part way leaves the
        // previous source in place.
        performInTransactionSuspending(database) { super.replaceEpgSource(entity, other) }
    }
}
