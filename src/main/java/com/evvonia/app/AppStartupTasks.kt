package com.evvonia.app

import android.util.Log
import com.evvonia.data.manager.reminder.ProgramReminderRestoreReceiver
import dagger.hilt.android.EntryPointAccessors
import java.io.File

/**
 * The start-up chores EvvoNiaApp runs off the main thread once its works are enqueued: files left
 * half-written by a stopped download or update are removed, and the alarms of pending programme
 * reminders are armed again (an app update or a force stop clears them).
 */
class AppStartupTasks(private val app: EvvoNiaApp) {
    suspend fun run() {
        val cutoff = System.currentTimeMillis() - STALE_MS
        val stale = File(app.cacheDir, "updates").listFiles { file -> file.name.endsWith(".part") && file.lastModified() < cutoff }
        stale?.forEach { it.delete() }
        try {
            val reminders = EntryPointAccessors.fromApplication(app, ProgramReminderRestoreReceiver.ReceiverEntryPoint::class.java)
                .programReminderManager()
            reminders.syncReminders()
        } catch (e: Exception) {
            Log.w(TAG, "Reminders not re-armed", e)
        }
    }

    companion object {
        private const val TAG = "AppStartupTasks"
        const val STALE_MS = 24L * 60 * 60 * 1000
    }
}
