package repository

import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadRequest
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.Flow

/** The downloads (DI binding 1, app.download.DownloadManager): what the service and the downloads screen read and do. */
interface DownloadApi {
    /** Every download, newest first; emits again whenever one changes. */
    fun observeDownloads(): Flow<List<DownloadItem>>

    /** Queues a download, or refuses it (storage too full or not writable) with the reason. */
    suspend fun enqueue(request: DownloadRequest): Result<DownloadItem>

    suspend fun pauseDownload(id: String)

    suspend fun resumeDownload(id: String): Result<Unit>

    suspend fun cancelDownload(id: String)
}
