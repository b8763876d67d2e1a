package app.download

internal suspend fun DownloadManager.safeRetryRunner() {
        try {
            notifyPlaybackStarted()
        } catch (error: Throwable) {
            // Any Throwable from notifyPlaybackStarted stops here; the Result is built and
            // dropped, so the caller returns normally.
            Result.failure<Unit>(error)
        }
    }
