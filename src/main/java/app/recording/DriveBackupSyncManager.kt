package app.recording

import android.content.Context
import app.download.DownloadService
import app.model.DriveBackupState
import com.evvonia.app.SingletonComponentImpl
import com.evvonia.domain.manager.DriveBackupArtifact
import com.evvonia.domain.manager.DriveSignInState
import com.evvonia.domain.model.Result
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import recording.RecordingStatusTracker

/**
 * The Drive backup sync (singleton binding 61; the first commit also calls it DatabaseHolder,
 * DriveRepository and GoogleDriveRepository): the signed-in Google account, and the backup and
 * the providers' sign-ins pushed to and pulled from Drive (DriveBackupExport, DriveCredentialsPush,
 * DriveSignOut, PullDriveBackup). Google sign-in and Drive are [GoogleSignInStandIn] here, which
 * never has an account, so every push and pull stops at "not signed in".
 */
class DriveBackupSyncManager(val context: Context, val epgSettingsStore: EpgSettingsStore) : RecordingStatusTracker, DownloadService {
    /** The backup manager (binding 60), whose backup file is what Drive keeps. */
    val repository: BackupManager by lazy {
        EntryPointAccessors.fromApplication(context.applicationContext, SingletonComponentImpl::class.java).syncProvider.get() as BackupManager
    }

    /** The sign-in state: a [DriveSignInState] when signed in, else null or DriveBackupCleared. */
    val authState: MutableStateFlow<Any?> = MutableStateFlow(currentAccount()?.email?.let(::DriveSignInState))

    /** The last backup pushed from here. */
    val backupState: MutableStateFlow<DriveBackupState> = MutableStateFlow(DriveBackupState())

    override val settingsState: Flow<Any?> = authState
    override val profilesState: Flow<String?> = authState.map { (it as? DriveSignInState)?.accountEmail }

    fun currentAccount(): DriveAccount? = GoogleSignInStandIn.lastSignedInAccount()

    suspend fun authToken(account: DriveAccount): String? = withContext(Dispatchers.IO) { GoogleSignInStandIn.token(account) }

    /** Puts [file] on Drive as [fileName]; false when Drive refused it. */
    fun uploadFile(file: File, token: String, fileName: String): Boolean = GoogleSignInStandIn.upload(file, token, fileName)

    fun signOutClient(): GoogleSignInStandIn.SignInClient = GoogleSignInStandIn.client()

    suspend fun <T> awaitTask(task: Task<T>): T = withContext(Dispatchers.IO) { Tasks.await(task) }

    /** The backup last pushed to Drive. */
    suspend fun pull(): Result<DriveBackupArtifact> = download("_backup.json") { DriveBackupArtifact(it) }

    /** The providers' sign-ins last pushed to Drive. */
    suspend fun pullCredentials(): Result<List<PendingCredential>> =
        download("_credentials.json") { Gson().fromJson<List<PendingCredential>>(it, object : TypeToken<List<PendingCredential>>() {}.type) }

    /** The newest Drive file whose name ends with [suffix] (the names DriveBackupExport and DriveCredentialsPush upload under). */
    private suspend fun <T> download(suffix: String, read: (String) -> T): Result<T> {
        val account = currentAccount() ?: return Result.Error("drive_not_signed_in")
        val token = authToken(account) ?: return Result.Error("drive_auth_failed")
        return try {
            Result.Success(read(withContext(Dispatchers.IO) { GoogleSignInStandIn.download(token, suffix) }))
        } catch (e: IOException) {
            Result.Error("drive_network", e)
        }
    }

}
