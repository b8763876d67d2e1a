package app.data.dao

import com.evvonia.data.local.entity.ProviderEntity
import kotlinx.coroutines.flow.Flow

/**
 * The provider DAO's members (ProviderSyncDao is its name for callers). Saving an active provider
 * first deactivates the others, so at most one provider is active.
 */
abstract class LocalKey {

    abstract fun observeAll(): Flow<List<ProviderEntity>>

    abstract suspend fun getAllProviders(): List<ProviderEntity>

    abstract suspend fun findProviderById(id: Long): ProviderEntity?

    abstract suspend fun updateSyncState(providerId: Long, syncedAt: Long)

    abstract suspend fun insertProvider(provider: ProviderEntity): Long

    abstract suspend fun deleteProvider(id: Long)

    abstract suspend fun deleteAll()

    abstract suspend fun deactivateAll()

    abstract suspend fun refreshAll(items: List<ProviderEntity>)

    abstract suspend fun updateProvider(provider: ProviderEntity)

    abstract suspend fun findByKeys(first: String, second: String, third: String): Any?

    // The third key is always empty here.
    suspend fun findByKeys(first: String, second: String): Any? =
        findByKeys(first, second, "")

    /**
     * An active provider deactivates all rows first and is then updated; an inactive one is updated
     * with the other rows kept as they are.
     */
    open suspend fun syncProvider(provider: ProviderEntity) {
        if (provider.isActive) {
            deactivateAll()
        }
        updateProvider(provider)
    }

    /**
     * Deletes the one provider; the other rows and their active flag stay as they are.
     */
    open suspend fun purgeProvider(providerId: Long) {
        deleteProvider(providerId)
    }

    /**
     * Same active check as syncProvider, then returns the value from insertProvider.
     */
    open suspend fun upsertProvider(provider: ProviderEntity): Long {
        if (provider.isActive) {
            deactivateAll()
        }
        return insertProvider(provider)
    }
}
