/*
 * Brings stored recording state back in line with reality, for example after the app process
 * restarts. invoke runs the whole pass and turns any thrown error into a Result.error, so callers
 * get failure as a value. The pass prepares the owner and recovers interrupted work first. It then
 * re-sends start requests for enabled future recordings and fails any whose window has already
 * closed, and finally settles in-progress rows by expiring or failing them.
 */
package app.download

import com.evvonia.domain.model.RecordingFailureCategory
import com.evvonia.domain.model.RecordingStatus
import com.evvonia.domain.model.Result

internal class RecordingReconciler(
    private val owner: ProviderRepository,
) {
    suspend operator fun invoke(): Result<Unit> = try {
        reconcile()
        Result.success(Unit)
    } catch (throwable: Throwable) {
        Result.error(throwable.message ?: "Failed to reconcile recording state", throwable)
    }

    private suspend fun reconcile() {
        owner.prepare()
        ProviderRepository.recoverInterrupted(owner)
        owner.recordingDao.getAll().forEach { entity ->
            if (!entity.scheduleEnabled || entity.status != RecordingStatus.SCHEDULED) return@forEach
            // With scheduledEndMs 1000 and now 1000, the window counts as expired, so no start
            // request is sent.
            if (entity.scheduledEndMs <= System.currentTimeMillis()) {
                owner.markFailed(entity.id, "Recording window expired before capture started.", RecordingFailureCategory.UNKNOWN)
                return@forEach
            }

            val startResult = owner.intentSender.send(
                action = "com.moviemagic.data.recording.action.START",
                triggerAtMillis = entity.scheduledStartMs,
                recordingId = entity.id,
            )
            if (startResult is Result.Error) {
                owner.markFailed(entity.id, startResult.message, RecordingFailureCategory.UNKNOWN)
            }
        }

        // An in-progress row past its end is expired; one still inside its window but not being
        // captured is failed rather than restarted.
        owner.recordingDao.getInProgress().forEach { entity ->
            if (entity.scheduledEndMs <= System.currentTimeMillis()) {
                owner.markExpired(entity.id)
            } else if (!owner.isCapturing(entity.id)) {
                owner.markFailed(
                    entity.id,
                    "Recording was interrupted after the app process stopped. Capture was not resumed to avoid overwriting the existing recording.",
                    RecordingFailureCategory.UNKNOWN,
                )
            }
        }
    }
}
