package com.evvonia.data.sync

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.data.dao.ProviderSyncDao
import app.sync2.CatalogSource
import app.sync2.SyncMode
import com.evvonia.domain.model.ProviderType
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.IOException

/**
 * Syncs provider catalogues: the one named by input [KEY_PROVIDER_ID] now (expedited, the
 * one-shot "provider-sync-provider-<id>"), or every active provider whose catalogue is stale (the
 * periodic "provider-sync-worker" and the launch check "provider-sync-launch-stale-check").
 */
class ProviderSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        val catalogSource = entryPoint.xtreamService()
        val requested = inputData.getLong(KEY_PROVIDER_ID, -1L)
        val (mode, providers) = if (requested > 0L) {
            SyncMode.EXPEDITED to listOf(requested)
        } else {
            SyncMode.BACKGROUND to entryPoint.providerDao().getAllProviders().filter { it.isActive }.map { it.id }
        }
        var retry = false
        var failed = false
        for (providerId in providers) {
            try {
                catalogSource.syncProvider(providerId, mode)
            } catch (e: Exception) {
                Log.e(TAG, "Sync of provider $providerId failed", e)
                // Network trouble and a busy database pass; WorkManager retries with its backoff.
                if (e is IOException || (e is SQLiteException && e.message.orEmpty().contains("locked", true))) retry = true else failed = true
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
        private const val TAG = "ProviderSyncWorker"
        const val KEY_PROVIDER_ID = "provider_id"
        const val PERIODIC_WORK_NAME = "provider-sync-worker"
        const val LAUNCH_CHECK_WORK_NAME = "provider-sync-launch-stale-check"

        /** The unique name of the one-shot sync of one provider. */
        fun uniqueName(providerId: Long): String = "provider-sync-provider-$providerId"
    }
}

/** The active providers (of [type], when given) that a worker's [input] names: its "provider_id", else all. */
internal suspend fun ProviderSyncDao.requestedProviders(input: Data, type: ProviderType? = null) =
    input.getLong(ProviderSyncWorker.KEY_PROVIDER_ID, -1L).let { requested ->
        getAllProviders().filter { it.isActive && (type == null || it.type == type) && (requested <= 0L || it.id == requested) }
    }

/** A worker's result over its providers: retry when one may pass later, fail when one failed for good. */
internal fun workResult(retry: Boolean, failed: Boolean): ListenableWorker.Result = when {
    retry -> ListenableWorker.Result.retry()
    failed -> ListenableWorker.Result.failure()
    else -> ListenableWorker.Result.success()
}
