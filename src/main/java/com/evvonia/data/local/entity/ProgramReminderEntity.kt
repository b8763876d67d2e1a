/*
 * Stores programme reminders. They are identified by provider, channel key, programme title and
 * start time rather than by a programme row id.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A reminder for a programme (table `program_reminders`); one per programme. */
@Entity(
    tableName = "program_reminders",
    indices = [Index(value = ["provider_id", "channel_id", "program_title", "program_start_time"], unique = true)],
)
/**
 * A second reminder for the same title and start on the same provider channel conflicts with the
 * unique index. remindAt is stored apart from programStartTime and leadTimeMinutes; a 10-minute
 * lead set on a 3600000 ms start would give 3000000 ms. notifiedAt is null by default, and
 * isDismissed is a separate flag.
 */
data class ProgramReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "channel_id") val channelId: String,
    @ColumnInfo(name = "channel_name") val channelName: String,
    @ColumnInfo(name = "program_title") val programTitle: String,
    @ColumnInfo(name = "program_start_time") val programStartTime: Long,
    @ColumnInfo(name = "remind_at") val remindAt: Long,
    @ColumnInfo(name = "lead_time_minutes") val leadTimeMinutes: Int = 0,
    @ColumnInfo(name = "is_dismissed") val isDismissed: Boolean = false,
    @ColumnInfo(name = "notified_at") val notifiedAt: Long? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0L,
)
