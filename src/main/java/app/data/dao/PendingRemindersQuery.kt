/*
 * Loads pending programme reminders into ProgramReminderEntity objects by preparing one statement,
 * binding the start time and reading each row by column name.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.ProgramReminderEntity

/** The reminders still to be shown: not dismissed, not yet notified, due at or after [from] (ProgramReminderDao.getPending). */
class PendingRemindersQuery(private val from: Long) : (SQLiteConnection) -> List<ProgramReminderEntity> {
    override fun invoke(connection: SQLiteConnection): List<ProgramReminderEntity> {
        val statement = connection.prepare(
            "SELECT * FROM program_reminders WHERE is_dismissed = 0 AND notified_at IS NULL AND remind_at >= ? ORDER BY remind_at",
        )
        // The finally block closes the statement even when binding, a column lookup or a step
        // throws.
        try {
            // Parameters are 1-based. Because of remind_at >= from, a reminder due exactly at from
            // is kept: from 1000 includes 1000 and excludes 999.
            statement.bindLong(1, from)
            // Indices are resolved once by name before stepping, and getColumnIndexOrThrow fails
            // if a column is missing.
            val id = getColumnIndexOrThrow(statement, "id")
            val providerId = getColumnIndexOrThrow(statement, "provider_id")
            val channelId = getColumnIndexOrThrow(statement, "channel_id")
            val channelName = getColumnIndexOrThrow(statement, "channel_name")
            val title = getColumnIndexOrThrow(statement, "program_title")
            val start = getColumnIndexOrThrow(statement, "program_start_time")
            val remindAt = getColumnIndexOrThrow(statement, "remind_at")
            val lead = getColumnIndexOrThrow(statement, "lead_time_minutes")
            val createdAt = getColumnIndexOrThrow(statement, "created_at")
            val out = ArrayList<ProgramReminderEntity>()
            // step returns false after the last row, so when no row matches the result is an empty
            // list; otherwise rows come earliest remind_at first.
            while (statement.step()) {
                out += ProgramReminderEntity(
                    id = statement.getLong(id),
                    providerId = statement.getLong(providerId),
                    channelId = statement.getText(channelId),
                    channelName = statement.getText(channelName),
                    programTitle = statement.getText(title),
                    programStartTime = statement.getLong(start),
                    remindAt = statement.getLong(remindAt),
                    leadTimeMinutes = statement.getLong(lead).toInt(),
                    createdAt = statement.getLong(createdAt),
                )
            }
            return out
        } finally {
            statement.close()
        }
    }
}
