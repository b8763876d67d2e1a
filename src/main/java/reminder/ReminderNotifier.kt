package reminder

import android.app.NotificationManager
import android.content.Context

/**
 * Shows programme reminders as notifications (DI binding 20). Only the member the repositories
 * use is here; posting belongs to the reminder manager.
 */
class ReminderNotifier(val context: Context) {
    /** Takes back the notification of reminder [reminderId], if it is showing. */
    fun cancel(reminderId: Long) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        manager.cancel(TAG, reminderId.toInt())
    }

    companion object {
        const val TAG = "program_reminder"
    }
}
