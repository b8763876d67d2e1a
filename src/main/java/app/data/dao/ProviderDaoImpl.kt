/*
 * Implements the provider DAO on Room. Every single query runs through performSuspending: reads
 * open a read-only connection outside a transaction (true, false), and writes open a writable one
 * inside a transaction (false, true). Provider rows are mapped by providerRow. syncProvider,
 * purgeProvider and upsertProvider run the superclass's multi-step bodies inside
 * performInTransactionSuspending, so their steps commit or roll back together.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.data.converter.ContentTypeConverter
import com.evvonia.data.local.entity.ProviderEntity
import kotlinx.coroutines.flow.Flow

/** The implementation of the provider DAO, in the shape of Room's generated code. */
class ProviderDaoImpl(val database: RoomDatabase) : ProviderSyncDao() {
    val converter = ContentTypeConverter()

    /**
     * Shared by insertProvider, which needs the new row id back, and refreshAll, which writes a
     * whole list.
     */
    val insertAdapter = EntityBindingAdapter(4, this)

    /**
     * Used only by updateProvider.
     */
    val updateAdapter = MultiEntityUpdateAdapter(3, this)

    /**
     * Room re-runs the query whenever the providers table changes, then emits the new list.
     * Ordering by created_at and then id gives providers created at the same instant a stable
     * order.
     */
    override fun observeAll(): Flow<List<ProviderEntity>> =
        createFlow(database, false, arrayOf("providers")) { connection ->
            connection.queryList("SELECT * FROM providers ORDER BY created_at, id", read = ::providerRow)
        }

    /**
     * Uses the same ORDER BY as observeAll, so a one-shot read and the observed list agree on
     * order.
     */
    override suspend fun getAllProviders(): List<ProviderEntity> =
        performSuspending(database, true, false) { connection ->
            connection.queryList("SELECT * FROM providers ORDER BY created_at, id", read = ::providerRow)
        }

    /**
     * The loader's untyped result is cast back to ProviderEntity?, so a null result means no
     * provider has this id.
     */
    override suspend fun findProviderById(id: Long): ProviderEntity? =
        performSuspending(database, true, false, EntityLoader(id, this, 1)) as ProviderEntity?

    override suspend fun updateSyncState(providerId: Long, syncedAt: Long) {
        // Changes only last_synced_at. An unknown providerId matches no row and changes nothing.
        performSuspending(database, false, true) { connection ->
            connection.execute("UPDATE providers SET last_synced_at = ? WHERE id = ?", syncedAt, providerId)
        }
    }

    override suspend fun insertProvider(provider: ProviderEntity): Long =
        performSuspending(database, false, true) { connection -> insertAdapter.insertAndReturnId(connection, provider) }

    override suspend fun deleteProvider(id: Long) {
        // Deletes only the providers row itself. Categories have their own call,
        // deleteCategoriesForProvider.
        performSuspending(database, false, true) { connection -> connection.execute("DELETE FROM providers WHERE id = ?", id) }
    }

    override suspend fun deleteCategoriesForProvider(providerId: Long) {
        performSuspending(database, false, true) { connection ->
            connection.execute("DELETE FROM categories WHERE provider_id = ?", providerId)
        }
    }

    override suspend fun deleteAll() {
        performSuspending(database, false, true) { connection -> connection.execute("DELETE FROM providers") }
    }

    override suspend fun deactivateAll() {
        // The is_active != false filter touches only rows that are active now. For example, with
        // three providers of which one is active, one row is updated.
        performSuspending(database, false, true) { connection ->
            connection.execute("UPDATE providers SET is_active = ? WHERE is_active != ?", false, false)
        }
    }

    override suspend fun refreshAll(items: List<ProviderEntity>) {
        performSuspending(database, false, true) { connection -> insertAdapter.insert(connection, items) }
    }

    override suspend fun updateProvider(provider: ProviderEntity) {
        performSuspending(database, false, true) { connection -> updateAdapter.handle(connection, provider) }
    }

    /** The provider with this server URL, user name and playlist URL, or null. */
    override suspend fun findByKeys(first: String, second: String, third: String): Any? =
        performSuspending(database, true, false) { connection ->
            connection.queryFirst(
                "SELECT * FROM providers WHERE server_url = ? AND username = ? AND m3u_url = ? LIMIT 1",
                first, second, third, read = ::providerRow,
            )
        }

    override suspend fun syncProvider(provider: ProviderEntity) {
        // Wrapped in a transaction so the superclass's steps are applied together or not at all.
        // The same holds for purgeProvider and upsertProvider below.
        performInTransactionSuspending(database) { super.syncProvider(provider) }
    }

    override suspend fun purgeProvider(providerId: Long) {
        performInTransactionSuspending(database) { super.purgeProvider(providerId) }
    }

    override suspend fun upsertProvider(provider: ProviderEntity): Long =
        performInTransactionSuspending(database) { super.upsertProvider(provider) }
}
