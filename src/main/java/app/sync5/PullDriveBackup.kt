/*
 * Pulls a backup from Google Drive and imports it, reporting progress and outcome only through
 * stateHolder.uiState. A run needs the Drive auth state to be a DriveSignInState. It then sets
 * isDriveSyncing, pulls the artifact, pulls the credentials and hands the artifact content to
 * driveImporter. The pull-error, import-success and import-error paths all clear the flag again,
 * each together with either an error message or the imported fields.
 */
package app.sync5

import android.util.Log
import app.di.AppDependencies
import app.driveimport.DriveImportError
import app.driveimport.DriveImportRequest
import app.driveimport.DriveImportSuccess
import com.evvonia.domain.manager.DriveBackupArtifact
import com.evvonia.domain.manager.DriveSignInState
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PullDriveBackup(
    private val stateHolder: AppDependencies,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val signInState = stateHolder.uiState.value.driveAuthState
        // A null auth state also fails this check, so the run stops here without ever setting
        // isDriveSyncing.
        if (signInState !is DriveSignInState) {
            stateHolder.uiState.update { it.copy(errorMessage = "Sign in to Google Drive first") }
            return
        }
        stateHolder.uiState.update { it.copy(isDriveSyncing = true) }

        // Pull the backup artifact.
        val pullResult = stateHolder.driveBackupRepository.pull()
        if (pullResult is Result.Error) {
            stateHolder.uiState.update {
                it.copy(errorMessage = "Drive pull failed: ${pullResult.message}", isDriveSyncing = false)
            }
            return
        }
        // Any pull result that is not an Error is taken as a Success here.
        val artifact = (pullResult as Result.Success<DriveBackupArtifact>).data

        // Pull the credentials; a failure here is not fatal.
        val credentialsResult = stateHolder.driveBackupRepository.pullCredentials()
        // Credentials stay null for any non-success result, and that null is still written to
        // driveCredentials on a successful import.
        val pullCredentials = (credentialsResult as? Result.Success<*>)?.data as List<*>?
        if (credentialsResult is Result.Error) {
            Log.w("DriveSync", "pullCredentials failed (non-fatal): ${credentialsResult.message}")
        }

        val importResult = stateHolder.driveImporter.import(DriveImportRequest(artifact.content))
        when (importResult) {
            is DriveImportSuccess -> stateHolder.uiState.update {
                it.copy(
                    importSource = importResult.source,
                    importLabel = importResult.label,
                    importDetails = importResult.details,
                    isDriveSyncing = false,
                    driveCredentials = pullCredentials,
                )
            }
            is DriveImportError -> stateHolder.uiState.update {
                it.copy(errorMessage = "Drive import failed: ${importResult.reason}", isDriveSyncing = false)
            }
        }
    }
}
