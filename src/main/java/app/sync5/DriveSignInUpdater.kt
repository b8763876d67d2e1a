/*
 * Runs a Google Drive sign-in from an intent and mirrors its progress in the shared UI state. The
 * isDriveSigningIn flag is raised before the sign-in, which runs on the IO dispatcher, and lowered
 * for every outcome afterwards. Success and error also set a status message and clear the pending
 * sign-in intent.
 */
package app.sync5

import android.content.Intent
import app.recording.DriveAccount
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class DriveSignInUpdater(private val owner: AppDependencies, private val intent: Intent) {
    suspend fun invoke(scope: CoroutineScope) {
        val uiState: MutableStateFlow<EpgState> = owner.uiState
        // Mark the Drive sign-in as in progress
        do {
            val current: EpgState = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isDriveSigningIn = true)))
        val repository = owner.driveRepository as GoogleDriveRepository
        val result: Result<DriveAccount> = withContext(Dispatchers.IO, DriveSignInCoroutine(this.intent, repository, null))
        do {
            val prev: EpgState = uiState.value
            val state: EpgState = when (result) {
                is Result.Success -> {
                    val acct: String? = result.data.email
                    prev.copy(
                        statusMessage = (if (acct == null) "Signed in to Google Drive" else "Signed in as $acct"),
                        driveSignInIntent = null,
                        isDriveSigningIn = false
                    )
                }
                is Result.Error -> prev.copy(
                    statusMessage = ("Drive sign-in failed: " + result.message),
                    driveSignInIntent = null,
                    isDriveSigningIn = false
                )
                is Result.Loading -> prev.copy(isDriveSigningIn = false)
            }
        } while (!uiState.compareAndSet(prev, state))
    }
}
