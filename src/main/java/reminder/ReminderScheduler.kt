/*
 * Arming and disarming both build a broadcast PendingIntent whose request code is the reminder id
 * cut to an Int. Without an alarm service, both calls do nothing.
 */
package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.data.manager.reminder.ProgramReminderAlarmReceiver

/**
 * Arms the alarm of each programme reminder (DI binding 21): at its remind-at time the system
 * calls ProgramReminderAlarmReceiver with the reminder in the intent.
 */
class ReminderScheduler(val context: Context) {
    fun schedule(reminder: ProgramReminderEntity) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        // Arming again with an equal PendingIntent replaces the earlier alarm, and
        // FLAG_UPDATE_CURRENT puts the new reminder's extras into it.
        alarms.set(AlarmManager.RTC_WAKEUP, reminder.remindAt, pendingIntent(reminder.id, ProgramReminderAlarmReceiver.intent(context, reminder)))
    }

    fun cancel(reminderId: Long) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        // This removes only an alarm whose PendingIntent matches this one, with the same request
        // code and an equal intent for the receiver.
        alarms.cancel(pendingIntent(reminderId, Intent(context, ProgramReminderAlarmReceiver::class.java)))
    }

    private fun pendingIntent(reminderId: Long, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(
            context, reminderId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
}
