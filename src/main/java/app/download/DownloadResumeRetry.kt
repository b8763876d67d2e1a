package app.download

import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.domain.model.DownloadStatus
import kotlinx.coroutines.delay

internal suspend fun DownloadManager.downloadResumeRetry(attempt: Int, download: DownloadEntity) {
        val delayMs = when (attempt) {
            1 -> 5_000L
            2 -> 15_000L
            3 -> 45_000L
            else -> 5 * 60_000L
        }
        // Backoff grows with the attempt: 5 s, 15 s, then 45 s; any other attempt number,
        // including zero or negative, waits 5 minutes.
        delay(delayMs)
        val current = downloadDao.getDownloadById(download.id)
        // Only a download still paused by this retry attempt (not by the user) goes back to the queue
        if (current != null && current.status == DownloadStatus.PAUSED && current.retryCount == attempt && !current.pausedByUser) {
            downloadDao.insertDownload(current.copy(status = DownloadStatus.PENDING))
        }
        // Runs whether or not this download went back to the queue, so other pending work still
        // advances.
        startNextPending()
    }
