/*
 * Starts an immediate one-off recording. It stores a non-recurring schedule, then builds a run
 * already in RECORDING state that links to that schedule and to the capture source and target, and
 * stores that run too. The schedule must be inserted first because the run needs the id that the
 * insert returns.
 */
package app.download

import app.capture.RecordingSource
import app.capture.RecordingTarget
import app.common.RecordingHelpers
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingRequest
import com.evvonia.domain.model.RecordingStatus
import java.util.UUID

internal suspend fun RecordingManager.recordingRunCreator(
        request: RecordingRequest,
        source: RecordingSource,
        target: RecordingTarget
    ): RecordingRunEntity {
        val schedule = createScheduleEntity(request, RecordingRecurrence.NONE, baseTitle = null, replaceSeries = true)
        val scheduleId = scheduleDao.insertSchedule(schedule)
        // expiresAt holds the pair from targetPaths: first becomes targetTreeUri and second
        // becomes targetFilePath.
        val expiresAt = RecordingHelpers.targetPaths(target)
        // One timestamp serves startedAt, createdAt and updatedAt, so the three match exactly.
        val now = System.currentTimeMillis()
        // The source's type, label, key, limit and extra fill the backend and edge fields, and
        // scheduledEndAt repeats scheduledEndMs.
        val run = RecordingRunEntity(
            id = UUID.randomUUID().toString(),
            scheduleId = scheduleId,
            providerId = request.providerId,
            channelId = request.channelId,
            channelName = request.channelName,
            streamUrl = request.streamUrl,
            programTitle = request.programTitle,
            scheduledStartMs = request.scheduledStartMs,
            scheduledEndMs = request.scheduledEndMs,
            recurrence = RecordingRecurrence.NONE,
            status = RecordingStatus.RECORDING,
            parentBackendKind = source.type,
            parentBackendTokenJson = source.label,
            captureStreamUrl = RecordingHelpers.captureUrl(source.url),
            edgeStreamId = source.key,
            edgeToken = source.limit,
            edgeCallbackBaseUrl = source.extra,
            targetTreeUri = expiresAt.first,
            targetFilePath = expiresAt.second,
            startedAt = now,
            persistLaunchRequested = true,
            priority = request.priority,
            scheduledEndAt = request.scheduledEndMs,
            createdAt = now,
            updatedAt = now
        )
        runDao.insertRun(run)
        return run
    }
