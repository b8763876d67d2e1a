package repository

import com.evvonia.domain.model.SyncMetadata

/** A provider's sync bookkeeping (table `sync_metadata`; DI binding 28); app.sync.SyncMetadataRepository stores it. */
interface SyncMetadataRepository {
    suspend fun loadSyncMetadata(providerId: Long): SyncMetadata?

    suspend fun saveSyncMetadata(metadata: SyncMetadata)
}
