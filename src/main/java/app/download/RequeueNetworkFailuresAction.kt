/*
 * Requeues downloads that failed with a NETWORK failure kind by saving them as PENDING, then
 * starts the next pending download.
 */
package app.download

import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadStatus

class RequeueNetworkFailuresAction(
    private val repository: DownloadRepository,
) {
    suspend operator fun invoke() {
        repository.dao
            .getDownloads()
            .filter { it.failureKind == DownloadFailureKind.NETWORK }
            .forEach { download: DownloadEntity ->
                repository.dao.insertDownload(download.copy(status = DownloadStatus.PENDING))
            }
        // Called once, after every re-insert, so requeued entries count as pending.
        repository.startNextPending()
    }
}
