/*
 * Signs the Drive client out, waits for that task to finish, then marks the auth state as cleared.
 */
package app.download

import app.model.DriveBackupCleared
import app.recording.DriveBackupSyncManager
import com.evvonia.domain.model.Result
import kotlin.coroutines.cancellation.CancellationException

class DriveSignOut(
    private val holder: DriveBackupSyncManager
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            holder.awaitTask(holder.signOutClient().signOut())

            holder.authState.value = DriveBackupCleared

            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Error("drive_auth_failed", e)
        }
    }
}
