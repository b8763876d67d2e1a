package app.data.dao

import com.evvonia.data.local.entity.ProviderEntity

/**
 * Several helpers below call deleteAll before their own write, so they remove every provider row,
 * not only the one passed in.
 */
abstract class LocalKey {

    abstract fun observeAll(): O3.l<List<ProviderEntity>>

    abstract suspend fun getAllProviders(): List<ProviderEntity>

    abstract suspend fun findProviderById(id: Long): ProviderEntity?

    abstract suspend fun updateSyncState(providerId: Long, syncedAt: Long)

    abstract suspend fun insertProvider(provider: ProviderEntity): Long

    abstract suspend fun deleteProvider(id: Long)

    abstract suspend fun deleteAll()

    abstract suspend fun refreshAll(items: List<ProviderEntity>)

    abstract suspend fun updateProvider(provider: ProviderEntity)

    abstract suspend fun findByKeys(first: String, second: String, third: String): Any?

    // The third key is always empty here.
    suspend fun findByKeys(first: String, second: String): Any? =
        findByKeys(first, second, "")

    /**
     * An active provider clears all rows first and is then updated; an inactive one is updated
     * with the other rows kept.
     */
    suspend fun syncProvider(provider: ProviderEntity) {
        if (provider.isActive) {
            deleteAll()
        }
        updateProvider(provider)
    }

    /**
     * deleteAll runs before deleteProvider, so all rows are gone by the time the single delete
     * runs.
     */
    suspend fun purgeProvider(providerId: Long) {
        deleteAll()
        deleteProvider(providerId)
    }

    /**
     * Same active check as syncProvider, then returns the value from insertProvider.
     */
    suspend fun upsertProvider(provider: ProviderEntity): Long {
        if (provider.isActive) {
            deleteAll()
        }
        return insertProvider(provider)
    }
}
