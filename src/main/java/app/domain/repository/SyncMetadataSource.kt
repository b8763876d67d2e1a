package app.domain.repository

import com.evvonia.domain.model.SyncMetadata

/** A provider's sync bookkeeping (table `sync_metadata`); app.sync.SyncMetadataRepository stores it. */
interface SyncMetadataSource {
    suspend fun loadSyncMetadata(providerId: Long): SyncMetadata?

    suspend fun saveSyncMetadata(metadata: SyncMetadata)
}
