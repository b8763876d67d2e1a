package app.recording

import app.data.dao.ProgramReminderDao
import reminder.ReminderNotifier
import reminder.ReminderScheduler

/**
 * Programme reminders (DI binding 19): kept in the reminders table, armed as alarms, shown as
 * notifications. After a restart (ProgramReminderRestoreReceiver) the alarms of every pending
 * reminder are armed again.
 */
class ProgramReminderManager(
    val programReminderDao: ProgramReminderDao,
    val reminderNotifier: ReminderNotifier,
    val reminderScheduler: ReminderScheduler,
) {
    /** Arms the alarm of every reminder still to be shown; returns how many. */
    suspend fun syncReminders(now: Long = System.currentTimeMillis()): Int {
        val pending = programReminderDao.getPending(now)
        pending.forEach { reminderScheduler.schedule(it) }
        return pending.size
    }
}
