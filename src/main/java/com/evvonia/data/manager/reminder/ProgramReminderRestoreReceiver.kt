package com.evvonia.data.manager.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.recording.ProgramReminderManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** After a reboot or an app update the system has forgotten the alarms: arms every pending reminder again. */
class ProgramReminderRestoreReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED && intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        val manager = EntryPointAccessors.fromApplication(context, ReceiverEntryPoint::class.java).programReminderManager()
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                manager.syncReminders()
            } finally {
                pending.finish()
            }
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReceiverEntryPoint {
        fun programReminderManager(): ProgramReminderManager
    }
}
