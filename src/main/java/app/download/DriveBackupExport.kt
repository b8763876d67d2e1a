/*
 * Exports the repository backup to a temporary cache file and uploads it to Drive for the
 * signed-in account, then stamps the backup time on success. Each failure comes back as a
 * Result.Error carrying a short code string.
 */
package app.download

import android.net.Uri
import app.model.DriveBackupState
import app.recording.DriveBackupSyncManager
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class DriveBackupExport(
    private val holder: DriveBackupSyncManager
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<DriveBackupState> {
        val repository = holder.repository

        val account = holder.currentAccount()
            ?: return Result.Error("drive_not_signed_in")

        val token = holder.authToken(account)
            ?: return Result.Error("drive_auth_failed")

        val file = File(holder.context.cacheDir, "drive_sync_backup.json")

        // Removing any leftover file first means the size check below only sees what this export
        // wrote.
        file.delete()

        val uri = Uri.fromFile(file).toString()

        when (
            val result = withContext(Dispatchers.IO) {
                repository.exportBackup(uri)
            }
        ) {
            is Result.Error -> {
                return Result.Error(
                    message = "drive_export_failed",
                    exception = result.exception
                )
            }

            else -> Unit
        }

        // Even a successful export result fails here if nothing was written.
        if (!file.exists() || file.length() == 0L) {
            return Result.Error("drive_export_failed")
        }

        return try {
            val uploaded = holder.uploadFile(
                file = file,
                token = token,
                fileName = "moviemagic_backup.json"
            )

            if (!uploaded) {
                Result.Error("drive_network")
            } else {
                // Only lastBackupMs changes; the other backup-state fields are copied from the
                // current value.
                val state = holder.backupState.value.copy(
                    lastBackupMs = System.currentTimeMillis()
                )

                holder.backupState.value = state

                Result.Success(state)
            }
        } catch (e: IOException) {
            Result.Error("drive_network", e)
        } finally {
            // The temporary file is removed whether the upload succeeds, returns false or throws.
            file.delete()
        }
    }
}
