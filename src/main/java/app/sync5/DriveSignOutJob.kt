/*
 * Signs the user out of Google Drive on the IO dispatcher and records the result in the shared
 * uiState, with loading shown while the call runs.
 */
package app.sync5

import app.recording.DriveBackupSyncManager
import app.download.DriveSignOut
import app.recording.RecordingConfig
import app.di.AppDependencies
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class DriveSignOutJob(private val holder: AppDependencies) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Set before the IO call so the UI shows progress while sign-out runs.
        holder.uiState.update { it.copy(isLoading = true) }

        val result = withContext(Dispatchers.IO) {
            DriveSignOut(holder.driveRepository as DriveBackupSyncManager)()
        }

        holder.uiState.update {
            // Only success resets the recording config and clears the account email and last
            // backup time. An error keeps them and shows the failure message, and Loading just
            // clears the spinner.
            when (result) {
                is Result.Success -> it.copy(
                    isLoading = false,
                    recordButtonMessage = "Signed out of Google Drive",
                    recordingConfig = RecordingConfig(null, null),
                    driveAccountEmail = null,
                    driveLastBackupTime = null,
                )

                is Result.Error -> it.copy(isLoading = false, recordButtonMessage = "Drive sign-out failed: ${result.message}")

                is Result.Loading -> it.copy(isLoading = false)
            }
        }
    }
}
