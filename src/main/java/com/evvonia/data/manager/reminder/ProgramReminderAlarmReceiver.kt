package com.evvonia.data.manager.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evvonia.data.local.entity.ProgramReminderEntity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import reminder.ReminderNotifier

/** A reminder's alarm went off (ReminderScheduler): shows the programme's notification. */
class ProgramReminderAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val title = intent.getStringExtra(EXTRA_TITLE) ?: return
        EntryPointAccessors.fromApplication(context, ReceiverEntryPoint::class.java).reminderNotifier().show(
            intent.getLongExtra(EXTRA_ID, -1L),
            title,
            intent.getStringExtra(EXTRA_CHANNEL).orEmpty(),
            intent.getLongExtra(EXTRA_START, 0L),
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReceiverEntryPoint {
        fun reminderNotifier(): ReminderNotifier
    }

    companion object {
        const val EXTRA_ID = "reminder_id"
        const val EXTRA_TITLE = "program_title"
        const val EXTRA_CHANNEL = "channel_name"
        const val EXTRA_START = "program_start_time"

        fun intent(context: Context, reminder: ProgramReminderEntity): Intent =
            Intent(context, ProgramReminderAlarmReceiver::class.java)
                .putExtra(EXTRA_ID, reminder.id)
                .putExtra(EXTRA_TITLE, reminder.programTitle)
                .putExtra(EXTRA_CHANNEL, reminder.channelName)
                .putExtra(EXTRA_START, reminder.programStartTime)
    }
}
