package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evvonia.domain.model.RecordingRecurrence

/** A recording the user asked for, once or recurring (table `recording_schedules`). */
@Entity(tableName = "recording_schedules")
data class RecordingScheduleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "channel_id") val channelId: Long,
    @ColumnInfo(name = "channel_name") val channelName: String,
    @ColumnInfo(name = "stream_url") val streamUrl: String,
    @ColumnInfo(name = "program_title") val programTitle: String? = null,
    @ColumnInfo(name = "requested_start_ms") val requestedStartMs: Long,
    @ColumnInfo(name = "requested_end_ms") val requestedEndMs: Long,
    val recurrence: RecordingRecurrence = RecordingRecurrence.NONE,
    @ColumnInfo(name = "recurring_rule_id") val recurringRuleId: String? = null,
    val enabled: Boolean = true,
    @ColumnInfo(name = "is_manual") val isManual: Boolean = false,
    val priority: Int = 0,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0L,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0L,
)
