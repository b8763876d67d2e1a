/*
 * Re-queues a recording run from its stored schedule: it loads the run and its schedule, computes
 * a fresh window starting no earlier than two seconds from now, asks the manager for a rescheduled
 * run, stores it and sets an alarm for its start. Any thrown error becomes an error result.
 */
package app.download

import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingRequest
import com.evvonia.domain.model.Result

class RetryRecordingAction(
    private val manager: RecordingManager,
    private val recordingId: String,
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        manager.ensureInitialized()
        val run = manager.runDao.getById(recordingId)
            ?: return Result.error("Recording not found")
        val schedule = manager.scheduleDao.getScheduleById(run.scheduleId)
            ?: return Result.error("Recording schedule not found")

        val now = System.currentTimeMillis()
        // Start at least two seconds ahead; for example, now = 10_000 with a requested start of
        // 5_000 gives 12_000.
        val startMs = maxOf(now + 2_000L, schedule.requestedStartMs)
        val endMs = maxOf(schedule.requestedEndMs, startMs + 60_000L)
        // A disabled schedule loses its recurrence, so the retry runs only once.
        val recurrence = if (schedule.enabled) schedule.recurrence else RecordingRecurrence.NONE
        val recurringRuleId = if (schedule.enabled) schedule.recurringRuleId else null

        fun request(end: Long) = RecordingRequest(
            providerId = schedule.providerId,
            channelId = schedule.channelId,
            channelName = schedule.channelName,
            streamUrl = schedule.streamUrl,
            requestedStartMs = startMs,
            requestedEndMs = end,
            programTitle = schedule.programTitle,
            recurrence = recurrence,
            recurringRuleId = recurringRuleId,
            priority = schedule.priority,
        )

        // Here endMs would be exactly startMs plus one minute, so the missed window's own length
        // is used instead.
        val newRun = if (schedule.requestedEndMs <= now) {
            // The original window is already over: keep its length (at least a minute) from the new start.
            val duration = (schedule.requestedEndMs - schedule.requestedStartMs).coerceAtLeast(60_000L)
            manager.rescheduleRun(schedule.id, request(startMs + duration))
        } else {
            manager.rescheduleRun(schedule.id, request(endMs))
        }

        manager.runDao.upsert(newRun)
        manager.scheduleAlarm(newRun.id, newRun.scheduledStartMs)
    }.fold(
        onSuccess = { Result.success(Unit) },
        onFailure = { Result.error(it.message ?: "Failed to retry recording", it) },
    )
}
