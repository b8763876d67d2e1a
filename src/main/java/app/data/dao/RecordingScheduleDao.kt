package app.data.dao

import com.evvonia.data.local.entity.RecordingScheduleEntity

/** Recording schedules (table `recording_schedules`). */
interface RecordingScheduleDao {
    suspend fun getScheduleById(id: Long): RecordingScheduleEntity?

    /** Inserts (or replaces) the schedule; returns its row id. */
    suspend fun insertSchedule(schedule: RecordingScheduleEntity): Long

    suspend fun update(schedule: RecordingScheduleEntity)
}
