package com.evvonia.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.data.dao.ProviderSyncDao
import app.sync2.CatalogSource
import app.sync2.SyncMode
import app.sync2.SyncStep
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/** Refreshes the guide (only) of the provider named by input "provider_id", or of every active one. */
class BackgroundEpgSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        val providers = entryPoint.providerDao().requestedProviders(inputData)
        var retry = false
        for (provider in providers) {
            try {
                entryPoint.xtreamService().syncProvider(provider.id, SyncMode.FORCE, SyncStep.EPG)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Guide refresh of provider ${provider.id} failed", e)
                retry = true
            }
        }
        return if (retry) Result.retry() else Result.success()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun xtreamService(): CatalogSource

        fun providerDao(): ProviderSyncDao
    }

    private companion object {
        const val TAG = "BackgroundEpgSync"
    }
}
