package app.recording

import app.data.dao.ProgramReminderDao
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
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

    /**
     * Reminds of [program] on [channel] five minutes before it starts (the guide's "Remind me"):
     * the reminder is kept and its alarm armed.
     */
    suspend fun scheduleReminder(channel: Channel, program: Program) {
        val providerId = program.providerId.takeIf { it > 0L } ?: channel.providerId
        val now = System.currentTimeMillis()
        programReminderDao.saveReminder(
            ProgramReminderEntity(
                providerId = providerId,
                channelId = program.channelId,
                channelName = channel.displayName,
                programTitle = program.title,
                programStartTime = program.startTime,
                remindAt = program.startTime - LEAD_TIME_MINUTES * 60_000L,
                leadTimeMinutes = LEAD_TIME_MINUTES,
                createdAt = now,
            ),
        )
        programReminderDao.find(providerId, program.channelId, program.title, program.startTime)?.let { reminderScheduler.schedule(it) }
    }

    /** Takes back the reminders of the programme starting at [startTime] on [channelId]: rows, alarms and notifications. */
    suspend fun cancelReminder(providerId: Long, channelId: String, startTime: Long) {
        pendingFor(providerId, channelId, startTime).forEach { reminder ->
            programReminderDao.delete(reminder)
            reminderScheduler.cancel(reminder.id)
            reminderNotifier.cancel(reminder.id)
        }
    }

    /** Whether a reminder of the programme starting at [startTime] on [channelId] is still to be shown. */
    suspend fun isScheduled(providerId: Long, channelId: String, startTime: Long): Boolean =
        pendingFor(providerId, channelId, startTime).isNotEmpty()

    private suspend fun pendingFor(providerId: Long, channelId: String, startTime: Long): List<ProgramReminderEntity> =
        programReminderDao.getPending(0L).filter {
            it.providerId == providerId && it.channelId == channelId && it.programStartTime == startTime
        }

    companion object {
        /** Reminders go off this many minutes before the programme starts. */
        const val LEAD_TIME_MINUTES = 5
    }
}
