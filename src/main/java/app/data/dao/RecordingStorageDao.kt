package app.data.dao

import com.evvonia.data.local.entity.RecordingStorageEntity

/** The recording storage settings (table `recording_storage`, one row). */
interface RecordingStorageDao {
    suspend fun saveStorage(storage: RecordingStorageEntity)

    suspend fun getStorage(): RecordingStorageEntity?
}
