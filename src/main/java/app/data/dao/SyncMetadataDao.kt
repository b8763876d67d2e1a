package app.data.dao

import com.evvonia.data.local.entity.SyncMetadataEntity
import kotlinx.coroutines.flow.Flow

/** Sync bookkeeping per provider (table `sync_metadata`). */
interface SyncMetadataDao {
    suspend fun get(providerId: Long): SyncMetadataEntity?

    suspend fun upsert(metadata: SyncMetadataEntity)

    fun observe(providerId: Long): Flow<SyncMetadataEntity?>
}
