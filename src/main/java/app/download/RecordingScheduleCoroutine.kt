/*
 * Stores a schedule that keeps the request's recurrence and uses displayTitle as its base title,
 * then stores and returns a run for it.
 */
package app.download

import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.domain.model.RecordingRequest

internal suspend fun RecordingManager.recordingScheduleCoroutine(
        request: RecordingRequest,
        displayTitle: String
    ): RecordingRunEntity {
        val schedule = createScheduleEntity(
            request = request,
            recurrence = request.recurrence,
            baseTitle = displayTitle,
            replaceSeries = false
        )
        val scheduleId = scheduleDao.insertSchedule(schedule)
        // The run is built from a copy whose programTitle is displayTitle; the original request is
        // left unchanged.
        val scheduledRequest = request.copy(programTitle = displayTitle)
        val createdRun = createRunEntity(scheduleId, scheduledRequest)
        runDao.insertRun(createdRun)
        return createdRun
    }
