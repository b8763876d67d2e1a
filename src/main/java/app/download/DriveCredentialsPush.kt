/*
 * Serializes the given credentials into a JSON array, writes it to a cache file and uploads it to
 * Drive for the signed-in account. Account and token are resolved before any file is written, and
 * the file is deleted after the upload attempt.
 */
package app.download

import android.util.Log
import app.recording.DriveBackupSyncManager
import app.recording.PendingCredential
import com.evvonia.domain.model.Result
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

class DriveCredentialsPush(
    private val credentials: List<PendingCredential>,
    private val holder: DriveBackupSyncManager
) {
    suspend operator fun invoke(): Result<Unit> {
        Log.d("DriveSync", "pushCredentials: start (count=${credentials.size})")

        val account = holder.currentAccount()
            ?: return Result.Error("drive_not_signed_in")

        val token = holder.authToken(account)
            ?: return Result.Error("drive_auth_failed")

        // Each credential becomes one object with serverUrl, username and password keys, and an
        // empty list yields an empty array.
        val json = JSONArray().apply {
            credentials.forEach { cred ->
                put(
                    JSONObject().apply {
                        put("serverUrl", cred.serverUrl)
                        put("username", cred.username)
                        put("password", cred.password)
                    }
                )
            }
        }.toString()

        val file = File(holder.context.cacheDir, "drive_sync_credentials.json")

        file.delete()
        file.writeText(json, Charsets.UTF_8)

        // A false return and an IOException both map to drive_network, while other exceptions
        // propagate after the finally block deletes the file.
        return try {
            val uploaded = holder.uploadFile(
                file = file,
                token = token,
                fileName = "moviemagic_credentials.json"
            )

            if (!uploaded) {
                Log.w("DriveSync", "pushCredentials: upload failed")
                Result.Error("drive_network")
            } else {
                Log.d("DriveSync", "pushCredentials: SUCCESS")
                Result.Success(Unit)
            }
        } catch (e: IOException) {
            Result.Error("drive_network", e)
        } finally {
            file.delete()
        }
    }
}
