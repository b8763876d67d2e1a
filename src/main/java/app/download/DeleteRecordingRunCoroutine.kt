/*
 * Deletes one recording run by id, refusing while it is scheduled or still recording; otherwise it
 * removes the output file first, then the database row.
 */
package app.download

import app.util.RecordingHelpers
import com.evvonia.domain.model.RecordingStatus
import com.evvonia.domain.model.Result

internal class DeleteRecordingRunCoroutine(
    private val repository: RecordingManager,
    private val runId: String,
) {
    suspend operator fun invoke(): Result<Unit> {
        val run = repository.runDao.getById(runId) ?: return Result.error("Recording not found")
        // Every status other than these two counts as finished and may be deleted.
        if (run.status == RecordingStatus.SCHEDULED || run.status == RecordingStatus.RECORDING) {
            return Result.error("Only finished recordings can be deleted.")
        }
        RecordingHelpers.deleteOutput(repository.context, run.outputUri, run.outputDisplayPath)
        repository.runDao.delete(runId)
        return Result.success(Unit)
    }
}
