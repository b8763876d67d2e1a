package app.data.dao

import com.evvonia.data.local.entity.ProgramReminderEntity

/** Programme reminders (table `program_reminders`); one per provider, channel, title and start. */
interface ProgramReminderDao {
    /** Inserts the reminder, replacing the one for the same programme. */
    suspend fun saveReminder(reminder: ProgramReminderEntity)

    suspend fun find(providerId: Long, channelId: String, programTitle: String, programStartTime: Long): ProgramReminderEntity?

    suspend fun delete(reminder: ProgramReminderEntity)

    /** Deletes the reminders of programmes that started before [cutoff]; returns how many. */
    suspend fun deleteStartedBefore(cutoff: Long): Int

    /** The reminders still to be shown, due at or after [from], soonest first (PendingRemindersQuery). */
    suspend fun getPending(from: Long): List<ProgramReminderEntity>
}
