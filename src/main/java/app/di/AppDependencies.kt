package app.di

import android.app.Application
import app.download.DownloadService
import app.driveimport.DriveImporter
import app.recording.PendingCredential
import kotlinx.coroutines.flow.first
import app.recording.DriveBackupSyncManager
import app.recording.EpgSettingsStore
import app.sync5.EpgState
import app.usecase.BackupRestoreAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import repository.ProviderRepository

/**
 * A settings-screen controller and what it works with, over the screen's [state]. The
 * MainViewModel builds two: the Drive backup controller (the Drive sync, whose sign-in and
 * account states its collectors show, the restore adapter and the providers) and the recording
 * controller (the recording manager as [settingsStore]). Backup, restore and Drive's actions are
 * a later part.
 */
class AppDependencies private constructor(
    val driveRepository: DriveBackupSyncManager?,
    val restoreAdapter: BackupRestoreAdapter?,
    val providers: ProviderRepository?,
    val application: Application?,
    val settingsStore: EpgSettingsStore?,
    val state: MutableStateFlow<EpgState>,
) {
    constructor(
        driveRepository: DriveBackupSyncManager,
        restoreAdapter: BackupRestoreAdapter,
        providerRepository: ProviderRepository,
        state: MutableStateFlow<EpgState>,
    ) : this(driveRepository, restoreAdapter, providerRepository, null, null, state)

    constructor(application: Application, settingsStore: EpgSettingsStore, state: MutableStateFlow<EpgState>) :
        this(null, null, null, application, settingsStore, state)

    /** The Drive side whose sign-in and account states SettingsFlowCollector and ProfileFlowCollector show. */
    val downloadService: DownloadService? get() = driveRepository

    val uiState: MutableStateFlow<EpgState> get() = state

    /** The Drive sync under the name PullDriveBackup uses. */
    val driveBackupRepository: DriveBackupSyncManager get() = driveRepository!!

    /** Reads a backup pulled from Drive (PullDriveBackup). */
    val driveImporter: DriveImporter get() = DriveImporter(restoreAdapter!!.backupManager)

    /** The providers' sign-ins that DriveBackupJob pushes beside the backup. */
    val providerRepository: DriveCredentialSource get() = DriveCredentialSource(providers!!)
    val stateFlow: MutableStateFlow<EpgState> get() = state
}

/** The providers' server, user and password, as DriveBackupJob pushes them to Drive. */
class DriveCredentialSource(private val repository: ProviderRepository) {
    suspend fun loadChannels(): List<PendingCredential> =
        repository.observeProviders().first().map { PendingCredential(it.serverUrl, it.username, it.password) }
}
