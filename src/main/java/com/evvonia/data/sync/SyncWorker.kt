/*
 * Runs the database maintenance in one call: VacuumJob is built from the current time and the
 * maintainer from a Hilt entry point, and its report is logged. A SQLite failure asks WorkManager
 * to retry; any other exception is not caught here.
 */
package com.evvonia.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.sync2.DatabaseMaintainer
import app.sync2.VacuumJob
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Daily database maintenance ("DataMaintenanceWorker"): prunes old programmes, reminders and
 * searches, VACUUMs when much of the file is free, and logs the storage stats (VacuumJob).
 */
class SyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        return try {
            // VacuumJob takes the current time and is invoked at once; the report it returns holds
            // the counts and storage figures logged below.
            val report = VacuumJob(System.currentTimeMillis(), entryPoint.databaseMaintainer())()
            Log.i(
                TAG,
                "Pruned ${report.prunedHistory} programmes, ${report.prunedMovies} guide entries, ${report.prunedReminders} reminders; " +
                    "vacuumed=${report.vacuumed}; ${report.post.mainDbBytes} bytes, tables ${report.tables}",
            )
            Result.success()
        } catch (e: android.database.sqlite.SQLiteException) {
            Log.w(TAG, "Database maintenance failed", e)
            // A retry rather than a failure, so WorkManager runs the maintenance again later.
            Result.retry()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface WorkerEntryPoint {
        fun databaseMaintainer(): DatabaseMaintainer
    }

    private companion object {
        const val TAG = "DbMaintenance"
    }
}
