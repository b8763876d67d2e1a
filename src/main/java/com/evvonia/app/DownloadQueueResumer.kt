/*
 * Checks the download table for unfinished entries and, if any exist, starts the foreground
 * download service. Any failure, whether getting the DAO, reading the count or starting the
 * service, ends the check quietly; only a failed service start is logged.
 */
package com.evvonia.app

import android.content.Intent
import android.util.Log
import com.evvonia.app.service.DownloadForegroundService
import kotlinx.coroutines.flow.first

class DownloadQueueResumer(
    private val app: EvvoNiaApp,
) {
    suspend fun resume() {
        val downloadDao = try {
            app.downloadDao
        } catch (_: Throwable) {
            return
        }

        // Start the foreground download service while queued downloads remain.
        val hasNonFinished = try {
            // first() takes just the current count from the flow, so this suspend call returns
            // instead of collecting later updates.
            downloadDao.countNonFinished().first() > 0
        } catch (_: Throwable) {
            false
        }

        if (hasNonFinished) {
            val intent = Intent(app, DownloadForegroundService::class.java)
            try {
                app.startForegroundService(intent)
            } catch (t: Throwable) {
                Log.w("DownloadFgService", "Unable to resume download queue", t)
            }
        }
    }
}
