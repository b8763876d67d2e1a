/*
 * Stores each concrete recording run: the schedule values it was made from, the stream it resolved
 * to, its progress and outcome, and the alarm times for starting and stopping. The (status,
 * scheduled_start_ms) index serves lookups of runs in a status bounded or ordered by start. The
 * schedule_id index finds every run of one schedule.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.evvonia.domain.model.RecordingFailureCategory
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingSourceType
import com.evvonia.domain.model.RecordingStatus

/** One occurrence of a schedule being recorded (table `recording_runs`); the id is the caller's. */
@Entity(
    tableName = "recording_runs",
    indices = [Index(value = ["status", "scheduled_start_ms"]), Index(value = ["schedule_id"])],
)
/**
 * The String id is not generated, so two runs written with the same id collide on the primary key.
 * A run's planned length is scheduledEndMs minus scheduledStartMs; 1800000 to 5400000 gives
 * 3600000 ms. averageThroughputBytesPerSecond is stored under the column average_throughput_bps,
 * and queries must use that column name. headersJson defaults to "{}", and resolvedUrl,
 * expirationTime and both alarm times are null by default. recurrence, recurringRuleId, priority
 * and scheduleEnabled repeat fields that RecordingScheduleEntity also holds, so the run keeps its
 * own copy.
 */
data class RecordingRunEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "schedule_id") val scheduleId: Long,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "channel_id") val channelId: Long,
    @ColumnInfo(name = "channel_name") val channelName: String,
    @ColumnInfo(name = "stream_url") val streamUrl: String,
    @ColumnInfo(name = "program_title") val programTitle: String? = null,
    @ColumnInfo(name = "scheduled_start_ms") val scheduledStartMs: Long,
    @ColumnInfo(name = "scheduled_end_ms") val scheduledEndMs: Long,
    val recurrence: RecordingRecurrence = RecordingRecurrence.NONE,
    @ColumnInfo(name = "recurring_rule_id") val recurringRuleId: String? = null,
    val status: RecordingStatus = RecordingStatus.SCHEDULED,
    @ColumnInfo(name = "source_type") val sourceType: RecordingSourceType = RecordingSourceType.UNKNOWN,
    @ColumnInfo(name = "resolved_url") val resolvedUrl: String? = null,
    @ColumnInfo(name = "headers_json") val headersJson: String = "{}",
    @ColumnInfo(name = "user_agent") val userAgent: String? = null,
    @ColumnInfo(name = "expiration_time") val expirationTime: Long? = null,
    @ColumnInfo(name = "provider_label") val providerLabel: String? = null,
    @ColumnInfo(name = "output_uri") val outputUri: String? = null,
    @ColumnInfo(name = "output_display_path") val outputDisplayPath: String? = null,
    @ColumnInfo(name = "bytes_written") val bytesWritten: Long = 0L,
    @ColumnInfo(name = "average_throughput_bps") val averageThroughputBytesPerSecond: Long = 0L,
    @ColumnInfo(name = "retry_count") val retryCount: Int = 0,
    @ColumnInfo(name = "last_progress_at_ms") val lastProgressAtMs: Long? = null,
    @ColumnInfo(name = "failure_category") val failureCategory: RecordingFailureCategory = RecordingFailureCategory.NONE,
    @ColumnInfo(name = "failure_reason") val failureReason: String? = null,
    @ColumnInfo(name = "terminal_at_ms") val terminalAtMs: Long? = null,
    @ColumnInfo(name = "started_at_ms") val startedAtMs: Long? = null,
    @ColumnInfo(name = "ended_at_ms") val endedAtMs: Long? = null,
    @ColumnInfo(name = "schedule_enabled") val scheduleEnabled: Boolean = true,
    val priority: Int = 0,
    @ColumnInfo(name = "alarm_start_at_ms") val alarmStartAtMs: Long? = null,
    @ColumnInfo(name = "alarm_stop_at_ms") val alarmStopAtMs: Long? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0L,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0L,
)
