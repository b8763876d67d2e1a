/*
 * Schedules a new recording: it checks that storage is writable, creates a run through the
 * manager, sets an alarm for its start and returns it as a recording item. Any thrown error
 * becomes an error result.
 */
package app.download

import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingRequest
import com.evvonia.domain.model.Result
import java.util.UUID

class ScheduleRecordingAction(
    private val manager: RecordingManager,
    private val request: RecordingRequest,
) {
    suspend operator fun invoke(): Result<RecordingItem> = runCatching {
        val storage = manager.resolveStorage()
        if (!storage.isWritable) {
            return Result.error("Recording storage is not writable.")
        }
        manager.ensureInitialized()
        // A recurring request without a rule id gets a fresh random one; a one-off request keeps
        // null.
        val recurringRuleId = request.recurringRuleId
            ?: request.recurrence.takeIf { it != RecordingRecurrence.NONE }?.let { UUID.randomUUID().toString() }
        val run = manager.createRun(request, recurringRuleId)
        manager.scheduleAlarm(run.id, run.scheduledStartMs)
        manager.toRecordingItem(run)
    }.fold(
        onSuccess = { Result.success(it) },
        onFailure = { Result.error(it.message ?: "Failed to schedule recording", it) },
    )
}
