package reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.evvonia.app.R
import java.text.DateFormat
import java.util.Date

/** Shows programme reminders as notifications (DI binding 20), each under its reminder's id. */
class ReminderNotifier(val context: Context) {
    /** Posts the reminder of [title] on [channelName] at [startTime]; tapping it opens the app. */
    fun show(reminderId: Long, title: String, channelName: String, startTime: Long) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_HIGH),
        )
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val content = launch?.let { PendingIntent.getActivity(context, reminderId.toInt(), it, PendingIntent.FLAG_IMMUTABLE) }
        val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(startTime))
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(if (channelName.isBlank()) time else "$channelName · $time")
            .setContentIntent(content)
            .setAutoCancel(true)
            .build()
        manager.notify(TAG, reminderId.toInt(), notification)
    }

    /** Takes back the notification of reminder [reminderId], if it is showing. */
    fun cancel(reminderId: Long) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        manager.cancel(TAG, reminderId.toInt())
    }

    companion object {
        const val TAG = "program_reminder"
        const val CHANNEL_ID = "program_reminders"
    }
}
