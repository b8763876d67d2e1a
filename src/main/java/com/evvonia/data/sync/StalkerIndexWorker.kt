/*
 * Runs a catalogue indexing pass for each Stalker portal that the input asks for. It runs one pass
 * per content type: LIVE, MOVIE and SERIES. A Hilt entry point supplies the catalogue source and
 * the provider DAO. Errors are only logged and sorted into two flags, so one failing pass never
 * stops the rest. workResult combines the flags once every pass has run.
 */
package com.evvonia.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.data.dao.ProviderSyncDao
import app.sync2.CatalogSource
import app.sync2.StalkerCatalogSyncJob
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result as SyncResult
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.IOException

/**
 * One Stalker indexing pass (StalkerCatalogSyncJob) per content type of the portal named by input
 * "provider_id" (or of every active portal); CatalogSource.scheduleRetry enqueues it again when a
 * pass is deferred.
 */
class StalkerIndexWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        val force = inputData.getBoolean(KEY_FORCE, false)
        val providers = entryPoint.providerDao().requestedProviders(inputData, ProviderType.STALKER_PORTAL)
        var retry = false
        var failed = false
        for (provider in providers) {
            for (type in listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES)) {
                // A new job is built for each provider and type, and each one gets the force flag
                // read from the input.
                val result = StalkerCatalogSyncJob(provider.id, entryPoint.xtreamService(), force, type, null) {}.run()
                if (result is SyncResult.Error) {
                    Log.w(TAG, "Stalker indexing of provider ${provider.id}: ${result.message}")
                    // An IOException marks the run for retry and any other error marks it failed,
                    // so both flags can end up set.
                    if (result.exception is IOException) retry = true else failed = true
                }
            }
        }
        return workResult(retry, failed)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun xtreamService(): CatalogSource

        fun providerDao(): ProviderSyncDao
    }

    companion object {
        private const val TAG = "StalkerIndexWorker"
        const val KEY_FORCE = "force"

        /**
         * Provider 42 gives "stalker-index-worker-42".
         */
        fun uniqueName(providerId: Long): String = "stalker-index-worker-$providerId"
    }
}
