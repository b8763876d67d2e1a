/*
 * Goes through the Xtream providers that the input asks for and rebuilds each one's index through
 * RebuildXtreamIndex, using the catalogue source from a Hilt entry point. Errors are logged per
 * provider and do not stop the loop. An IOException counts as retryable and any other error as a
 * failure, and workResult turns the two flags into the worker's result.
 */
package com.evvonia.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.data.dao.ProviderSyncDao
import app.data.dao.XtreamIndexJobDao
import app.sync2.CatalogSource
import app.sync2.RebuildXtreamIndex
import app.sync5.SyncSession
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result as SyncResult
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.IOException

/**
 * Rebuilds the Xtream content index (RebuildXtreamIndex) of the active Xtream providers, or of the
 * one named by input "provider_id": periodic "xtream-index-periodic-worker" and the launch check
 * "xtream-index-worker--launch-stale-check".
 */
class XtreamIndexWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        val providers = entryPoint.providerDao().requestedProviders(inputData, ProviderType.XTREAM_CODES)
        var retry = false
        var failed = false
        for (provider in providers) {
            // Each provider gets a new SyncSession, so rebuilds do not share a session.
            val result = RebuildXtreamIndex(entryPoint.xtreamService(), provider.id, SyncSession())()
            if (result is SyncResult.Error) {
                Log.w(TAG, "Index rebuild of provider ${provider.id}: ${result.message}")
                if (result.exception is IOException) retry = true else failed = true
            }
        }
        // Called once, after every provider, so a provider that failed early still lets the others
        // rebuild.
        return workResult(retry, failed)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun xtreamService(): CatalogSource

        fun xtreamIndexJobDao(): XtreamIndexJobDao

        fun providerDao(): ProviderSyncDao
    }

    private companion object {
        const val TAG = "XtreamIndexWorker"
    }
}
