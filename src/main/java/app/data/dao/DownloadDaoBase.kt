package app.data.dao

import com.evvonia.data.local.entity.DownloadEntity
import kotlinx.coroutines.flow.Flow

/** Downloads (table `downloads`). DownloadDao is its implementation. */
interface DownloadDaoBase {
    suspend fun getDownloadById(str: String?): DownloadEntity?

    suspend fun insertDownload(values: DownloadEntity)

    suspend fun update(values: DownloadEntity)

    suspend fun getDownloads(): List<DownloadEntity>

    suspend fun deleteDownload(id: String)

    /** The number of downloads still pending, running or paused. */
    fun countNonFinished(): Flow<Int>
}
