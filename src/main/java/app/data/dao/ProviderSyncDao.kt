package app.data.dao

import com.evvonia.data.local.entity.ProviderEntity

/**
 * The provider DAO (table `providers`) under the name its callers use; LocalKey holds its members.
 * The static forms are what the first commit's continuation classes resume.
 */
abstract class ProviderSyncDao : LocalKey() {
    /** Deletes every category of provider [providerId] (before an index rebuild reloads them). */
    abstract suspend fun deleteCategoriesForProvider(providerId: Long)

    /** The backup import's names (LibraryListBuilder): a row in (over the one with its id), all rows, the active one. */
    suspend fun insert(provider: ProviderEntity): Long = insertProvider(provider)

    suspend fun getAll(): List<ProviderEntity> = getAllProviders()

    suspend fun setActive(providerId: Long) {
        val provider = findProviderById(providerId) ?: return
        syncProvider(provider.copy(isActive = true))
    }

    companion object {
        @JvmStatic
        suspend fun syncProvider(dao: ProviderSyncDao, provider: ProviderEntity) = dao.syncProvider(provider)

        @JvmStatic
        suspend fun purgeProvider(dao: ProviderSyncDao, providerId: Long) = dao.purgeProvider(providerId)

        @JvmStatic
        suspend fun upsertProvider(dao: ProviderSyncDao, provider: ProviderEntity): Long = dao.upsertProvider(provider)
    }
}
