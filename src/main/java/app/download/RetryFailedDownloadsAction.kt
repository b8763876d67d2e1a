package app.download

class RetryFailedDownloadsAction(
    private val repository: DownloadRepository,
) {
    /**
     * Never throws, so callers get no signal that either step failed.
     */
    suspend operator fun invoke() {
        // Failures in either step are ignored so the second one still runs.
        runCatching { repository.resumePendingDownloads() }
        runCatching { repository.startNextPending() }
    }
}
