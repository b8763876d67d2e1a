package app.download

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun DownloadManager.safeRetryRunner() {
        try {
            notifyPlaybackStarted()
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            // Any other Throwable from notifyPlaybackStarted stops here; the Result is built and
            // dropped, so the caller returns normally.
            Result.failure<Unit>(error)
        }
    }
