/*
 * Runs a Google Drive backup in two steps and reports the outcome through the shared uiState. It
 * first requires the recording state to be Idle, then marks loading and pushes the backup export
 * on the IO dispatcher. Only if that succeeds does it push the credentials of the loaded channels.
 * Every outcome ends in a recordButtonMessage, except Loading.
 */
package app.sync5

import app.download.DriveBackupExport
import app.download.DriveCredentialsPush
import app.recording.DriveBackupSyncManager
import app.di.AppDependencies
import app.recording.RecordingState
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class DriveBackupJob(private val holder: AppDependencies) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val isRecordButton = holder.uiState.value.recordingState is RecordingState.Idle

        // When not Idle, the job returns with only a message, and isLoading stays as it was.
        if (!isRecordButton) {
            holder.uiState.update {
                it.copy(
                    recordButtonMessage = "Sign in to Google Drive first",
                )
            }
            return
        }

        holder.uiState.update { it.copy(isLoading = true) }

        // The cast throws if driveRepository is not a DriveBackupSyncManager, and both steps share
        // this one instance.
        val driveBackup = holder.driveRepository as DriveBackupSyncManager

        // Step 1: Upload the backup to Drive
        val backupResult = withContext(Dispatchers.IO) {
            DriveBackupExport(driveBackup)(this)
        }

        if (backupResult is Result.Error) {
            holder.uiState.update {
                it.copy(
                    isLoading = false,
                    recordButtonMessage = "Drive push failed: ${backupResult.message}",
                )
            }
            // Returning here skips step 2, so credentials are never pushed without a successful
            // backup.
            return
        }

        // Step 2: Upload the credentials for the loaded channels
        val credentials = holder.providerRepository.loadChannels()

        val credentialsBackup = withContext(Dispatchers.IO) {
            DriveCredentialsPush(credentials, driveBackup)()
        }

        // Every result clears isLoading, and a Loading result clears it without setting a message.
        holder.uiState.update {
            when (credentialsBackup) {
                is Result.Success -> it.copy(isLoading = false, recordButtonMessage = "Backup uploaded to Google Drive")
                is Result.Error -> it.copy(
                    isLoading = false,
                    recordButtonMessage = "Backup uploaded but credentials failed: ${credentialsBackup.message}",
                )

                is Result.Loading -> it.copy(isLoading = false)
            }
        }
    }
}
