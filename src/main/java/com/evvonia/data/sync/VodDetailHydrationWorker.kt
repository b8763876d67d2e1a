/*
 * Enriches movie records for one active XTREAM_CODES provider per run, in a batch bounded by count
 * and duration, then chains itself by scheduling the next batch with a resume cursor. Input data
 * may carry a provider id and the last movie id already handled. Dependencies come from the Hilt
 * singleton graph through an entry point rather than constructor injection. Low memory, I/O errors
 * and locked or busy database errors lead to a retry, and other exceptions lead to failure.
 */
package com.evvonia.data.sync

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.evvonia.domain.model.ProviderType
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.data.dao.ProviderSyncDao
import memory.MemoryMonitor
import repository.MovieRepository
import scheduling.NextBatchScheduler
import java.io.IOException

class VodDetailHydrationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Checked before any database work, so a low-memory device gets a retry and WorkManager
        // backs off.
        if (MemoryMonitor.isLowMemory(applicationContext)) {
            Log.w(TAG, "Deferring VOD detail hydration: device low on memory")
            return Result.retry()
        }

        // A missing or non-positive provider id (default -1) means any eligible provider, and a
        // missing cursor starts from 0.
        val requestedProviderId = inputData.getLong("provider_id", -1L)
        val requestedAfterId = inputData.getLong("after_id", 0L)
        return try {
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                WorkerEntryPoint::class.java,
            )

            val allProviders = entryPoint.providerDao().getAllProviders()
            val xtreamProviders = allProviders.filter { provider ->
                provider.isActive && provider.type == ProviderType.XTREAM_CODES
            }
            // With no requested id, every active XTREAM_CODES provider qualifies but only the
            // first is processed. A requested id that is inactive or of another type leaves no
            // candidate, and the run succeeds without doing anything.
            val candidates = xtreamProviders
                .filter { requestedProviderId <= 0L || it.id == requestedProviderId }
            if (candidates.isEmpty()) return Result.success()
            val provider = candidates.first()

            // The resume cursor only applies to the provider it was requested for
            val hydrationAfterId = if (requestedProviderId == provider.id) requestedAfterId else 0L
            // Each call is bounded by VOD_HYDRATION_BATCH_SIZE (400) movies and
            // VOD_HYDRATION_MAX_DURATION_MS (300,000 ms).
            val progress = entryPoint.movieRepository().hydrateMovieDetails(
                providerId = provider.id,
                afterId = hydrationAfterId,
                batchSize = VOD_HYDRATION_BATCH_SIZE,
                maxDurationMillis = VOD_HYDRATION_MAX_DURATION_MS,
            )
            Log.i(
                TAG,
                "Hydrated ${progress.attempted} movie details for provider ${provider.id}, ${progress.remaining} still pending",
            )
            // The next run gets this provider and progress.lastMovieId, so it resumes past that
            // id. When no work remains, the chain ends here.
            if (progress.hasMoreWork) {
                NextBatchScheduler.scheduleVodDetailHydration(
                    context = applicationContext,
                    providerId = provider.id,
                    afterId = progress.lastMovieId,
                )
            }

            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "VOD detail hydration failed", e)
            // I/O errors and a locked or busy database are treated as transient
            when {
                e is IOException -> Result.retry()
                e is android.database.sqlite.SQLiteException &&
                    e.message?.contains("locked", ignoreCase = true) == true -> Result.retry()
                e is android.database.sqlite.SQLiteException &&
                    e.message?.contains("busy", ignoreCase = true) == true -> Result.retry()
                else -> Result.failure()
            }
        }
    }

    /**
     * Gives this worker, which is not constructor-injected, access to the two singletons through
     * EntryPointAccessors.fromApplication.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun providerDao(): ProviderSyncDao
        fun movieRepository(): MovieRepository
    }

    companion object {
        private const val TAG = "VodDetailHydration"
        private const val VOD_HYDRATION_BATCH_SIZE = 400
        /**
         * 5 * 60_000L = 300,000 ms, which is five minutes.
         */
        private const val VOD_HYDRATION_MAX_DURATION_MS = 5 * 60_000L
    }
}
