/*
 * Saves recording-storage settings built from a config plus a fresh inspection of its tree URI,
 * refreshes the storage holder, and returns the saved state; failures other than cancellation
 * become Result.error.
 */
package app.download

import app.storage.RecordingHelpers
import com.evvonia.data.local.entity.RecordingStorageEntity
import com.evvonia.domain.model.RecordingStorageConfig
import com.evvonia.domain.model.RecordingStorageState
import com.evvonia.domain.model.Result
import kotlin.coroutines.cancellation.CancellationException

class UpdateRecordingStorageAction(
    private val storage: RecordingDownloadDirectory,
    private val config: RecordingStorageConfig,
) {
    suspend operator fun invoke(): Result<RecordingStorageState> {
        return try {
            val existing = storage.repository.getStorage()
            // inspectTree yields last error, available bytes and writability, destructured in that
            // order.
            val (lastError, availableBytes, canWrite) = RecordingHelpers.inspectTree(storage.context, config.treeUri)
            // Keeps the existing row's id, or 1 when none is stored; other fields come from the
            // inspection or config.
            val saved =
                RecordingStorageEntity(
                    id = existing?.id ?: 1L,
                    treeUri = config.treeUri,
                    displayName = config.displayName,
                    canWrite = canWrite,
                    availableBytes = availableBytes,
                    lastError = lastError,
                    fileNamePattern = config.fileNamePattern,
                    retentionDays = config.retentionDays,
                    maxSimultaneousRecordings = config.maxSimultaneousRecordings,
                    updatedAtMillis = System.currentTimeMillis(),
                )
            storage.repository.saveStorage(saved)
            // Runs only after saveStorage returns; any throw here skips the success result.
            storage.refresh()
            Result.success(RecordingHelpers.toState(saved))
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation isn't swallowed by the catch-all below.
            throw error
        } catch (error: Throwable) {
            // Any other throwable from inspecting, saving or refreshing becomes an error result, with a
            // fixed message when the exception has none.
            Result.error(error.message ?: "Failed to update recording storage", error)
        }
    }
}
