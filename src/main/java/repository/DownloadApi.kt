package repository

import com.evvonia.domain.model.DownloadItem
import kotlinx.coroutines.flow.Flow

/** The downloads (DI binding 1, app.download.DownloadManager): what the service and the downloads screen read and do. */
interface DownloadApi {
    /** Every download, newest first; emits again whenever one changes. */
    fun observeDownloads(): Flow<List<DownloadItem>>

    suspend fun pauseDownload(id: String)

    suspend fun resumeDownload(id: String)

    suspend fun cancelDownload(id: String)
}
