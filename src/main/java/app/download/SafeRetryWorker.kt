package app.download

internal suspend fun DownloadManager.safeRetryWorker() {
        try {
            startNextPending()
        } catch (error: Throwable) {
            // Any Throwable from startNextPending stops here; the Result is built and dropped, so
            // the caller returns normally.
            Result.failure<Unit>(error)
        }
    }
