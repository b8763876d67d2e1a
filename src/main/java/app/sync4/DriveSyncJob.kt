/*
 * Downloads the newest Drive backup, refreshes the Drive file list, then imports the downloaded
 * file, reporting progress and errors through the controller's state flow. run suspends through
 * the download and the listing, but the import runs in its own coroutine on the controller's
 * viewModelScope, so run can return before the import ends.
 */
package app.sync4

import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import library.BackupReadRequest
import library.ImportFailure
import library.ImportSuccess

class DriveSyncJob(val viewModel: ProviderController) {
    suspend fun run() {
        // Old error and success text is cleared first so it is not shown next to the new progress
        // text.
        viewModel.state.update { it.copy(error = null, successMessage = null, backupLoading = true, backupMessage = "Downloading from Drive...") }

        when (val downloadResult = viewModel.driveTransfer.downloadLatest()) {
            is Result.Success -> {
                val filesResult = viewModel.driveTransfer.listFiles()
                // A failed listing gives null, which clears driveFiles without failing the pull.
                val files = (filesResult as? Result.Success)?.data
                viewModel.state.update { it.copy(backupLoading = false, driveFiles = files) }
                val latestPath = downloadResult.data.path
                // backupLoading is already false here, so import progress shows only through
                // backupMessage.
                viewModel.viewModelScope.launch {
                    viewModel.state.update { it.copy(error = null, successMessage = null, backupMessage = "Reading backup...") }
                    val result = viewModel.backupRepository.importBackup(BackupReadRequest(latestPath))
                    viewModel.state.update { current ->
                        when (result) {
                            is ImportFailure -> current.copy(error = "Import failed: ${result.message}", backupMessage = null)
                            is ImportSuccess -> current.copy(backupMessage = null, backupImportSuccess = result.summary, backupImportMessage = result.message, backupImportPlan = result.plan)
                        }
                    }
                }
            }
            is Result.Error -> {
                viewModel.state.update { it.copy(backupLoading = false, error = "Drive pull failed: ${downloadResult.message}", backupMessage = null) }
            }
            else -> {}
        }
    }
}
