package com.evvonia.data.manager.recording

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.download.RecordingManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Repairs the recordings table (EvvoNiaApp enqueues it every 6 hours as "RecordingReconcileWorker"
 * and once at each start as "RecordingReconcileWorkerOneShot"): RecordingManager.reconcile.
 */
class RecordingReconcileWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = try {
        val changed = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
            .recordingManager().reconcile()
        Log.i(TAG, "Reconciled $changed recording runs")
        Result.success()
    } catch (e: Exception) {
        Log.e(TAG, "Recording reconcile failed", e)
        Result.retry()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun recordingManager(): RecordingManager
    }

    companion object {
        private const val TAG = "RecordingReconcile"
    }
}
