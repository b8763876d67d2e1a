package app.sync5

import android.app.Application
import android.content.Context
import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.TvInputChannelSyncManager
import app.catalog.CatalogLoader
import app.common.AppDependencies
import app.crash.CrashReport
import app.crash.CrashReporter
import app.data.dao.ChannelDao
import app.data.dao.PlaylistDao
import app.data.dao.SettingsRepository
import app.data.dao.VirtualGroupRepository
import repository.CategoryRepository
import repository.ChannelRepository
import repository.CombinedM3uRepository
import repository.EpgSourceRepository
import repository.MovieRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import repository.SeriesRepository
import repository.SyncMetadataRepository
import app.epg.EpgRepository
import app.launcher.LauncherRecommendationsManager
import app.launcher.WatchNextManager
import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.playback.AudioCompatibilityMemoryStore
import app.recording.BackupManager
import app.recording.DriveBackupSyncManager
import app.recording.EpgSettingsStore
import app.recording.ParentalControlManager
import app.release.UpdateController
import app.sync2.CatalogSource
import app.update.DownloadRepository
import app.update.GitHubReleaseChecker
import app.usecase.BackupAdapter
import app.usecase.BackupRestoreAdapter
import app.usecase.LibraryCatalog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    application: Application,
    providerRepository: ProviderRepository,
    combinedM3uRepository: CombinedM3uRepository,
    categoryRepository: CategoryRepository,
    channelRepository: ChannelRepository,
    movieRepository: MovieRepository,
    seriesRepository: SeriesRepository,
    programDao: VirtualGroupRepository,
    channelDao: ChannelDao,
    preferencesRepository: UserSettingsRepository,
    internetSpeedTestRunner: InternetSpeedTestRunner,
    backupManager: BackupManager,
    driveBackupSyncManager: DriveBackupSyncManager,
    recordingManager: EpgSettingsStore,
    parentalControlManager: ParentalControlManager,
    syncManager: CatalogSource,
    playlistDao: PlaylistDao,
    watchHistoryDao: SettingsRepository,
    syncMetadataRepository: SyncMetadataRepository,
    playbackHistoryRepository: PlaybackHistoryRepository,
    watchNextManager: WatchNextManager,
    launcherRecommendationsManager: LauncherRecommendationsManager,
    tvInputChannelSyncManager: TvInputChannelSyncManager,
    libraryCatalog: LibraryCatalog,
    epgSourceRepository: EpgSourceRepository,
    gitHubReleaseChecker: GitHubReleaseChecker,
    appUpdateInstaller: DownloadRepository,
    mediaSession: o_2,
    audioCompatibilityMemoryStore: AudioCompatibilityMemoryStore
) : ViewModel() {
    val providerRepository: ProviderRepository
    val combinedM3uRepository: CombinedM3uRepository
    val categoryRepository: CategoryRepository
    val channelRepository: ChannelRepository
    val movieRepository: MovieRepository
    val seriesRepository: SeriesRepository
    val programDao: VirtualGroupRepository
    val channelDao: ChannelDao
    val preferencesRepository: UserSettingsRepository
    val recordingManager: EpgSettingsStore
    val parentalControlManager: ParentalControlManager
    val playlistDao: PlaylistDao
    val watchHistoryDao: SettingsRepository
    val syncMetadataRepository: SyncMetadataRepository
    val playbackHistoryRepository: PlaybackHistoryRepository
    val epgSourceRepository: EpgSourceRepository
    val appUpdateInstaller: DownloadRepository
    val application: Application
    /**
     * All controllers and launched jobs write to this one flow. They change it through update,
     * which retries on a concurrent change, so writes from separate jobs are not lost.
     */
    val state: MutableStateFlow<EpgState>
    /**
     * This is a read-only view of the same state for the UI.
     */
    val uiState: StateFlow<EpgState>
    val catalogLoader: CatalogLoader
    val updateController: UpdateController
    val backupController: EpgRepository
    val driveBackupController: AppDependencies
    val recordingController: AppDependencies
    val programCache: EpgDialogSettings
    val epgRepository: ContentTypeSyncer
    val epgDialogSettings: EpgRepository

    init {
        this.providerRepository = providerRepository
        this.combinedM3uRepository = combinedM3uRepository
        this.categoryRepository = categoryRepository
        this.channelRepository = channelRepository
        this.movieRepository = movieRepository
        this.seriesRepository = seriesRepository
        this.programDao = programDao
        this.channelDao = channelDao
        this.preferencesRepository = preferencesRepository
        this.recordingManager = recordingManager
        this.parentalControlManager = parentalControlManager
        this.playlistDao = playlistDao
        this.watchHistoryDao = watchHistoryDao
        this.syncMetadataRepository = syncMetadataRepository
        this.playbackHistoryRepository = playbackHistoryRepository
        this.epgSourceRepository = epgSourceRepository
        this.appUpdateInstaller = appUpdateInstaller
        this.application = application
        // Both adapters wrap the same backup manager. The restore adapter is shared by the local
        // and the drive backup controllers.
        val backupAdapter = BackupAdapter(backupManager)
        val restoreAdapter = BackupRestoreAdapter(backupManager)
        // The state flow must exist before any controller is built below, because each of them is
        // handed this same flow and writes into it.
        state = MutableStateFlow(EpgState())
        uiState = state.asStateFlow()
        // The provider source is read once here and handed to the catalog loader. It is not
        // re-read later.
        val providerSource = providerRepository.getValue()
        catalogLoader = CatalogLoader(8, providerSource)
        updateController = UpdateController(application, preferencesRepository, gitHubReleaseChecker, appUpdateInstaller, state)
        backupController = EpgRepository(backupAdapter, restoreAdapter, state)
        driveBackupController = AppDependencies(driveBackupSyncManager, restoreAdapter, providerRepository, state)
        recordingController = AppDependencies(application, recordingManager, state)
        programCache = EpgDialogSettings(providerRepository, combinedM3uRepository, preferencesRepository, libraryCatalog, syncManager, syncMetadataRepository, watchNextManager, launcherRecommendationsManager, tvInputChannelSyncManager, state)
        // Messages from this controller go through showMessage. That only touches state, which is
        // already assigned above.
        epgRepository = ContentTypeSyncer(application, syncManager, tvInputChannelSyncManager, state) { message -> showMessage(message) }
        epgDialogSettings = EpgRepository(epgSourceRepository, state)
        // Runs synchronously before any collector starts, so a crash report from a previous run is
        // in the state from the start.
        loadCrashReport()
        // Each job runs in viewModelScope, so all of them are cancelled when the view model is
        // cleared. The jobs that receive this are launched only after every property is assigned,
        // so they never see an unset field.
        viewModelScope.launch(block = ConcurrentEPGLoader(this))
        viewModelScope.launch(block = ProviderStateCombiner(this))
        viewModelScope.launch(block = IndexJobsLoader(this))
        viewModelScope.launch(block = SyncVodStateJob(preferencesRepository, updateController, viewModelScope))
        viewModelScope.launch(block = CollectInstallerState(appUpdateInstaller, state))
        viewModelScope.launch(block = RefreshJob(appUpdateInstaller))
        viewModelScope.launch(block = CollectM3uState(combinedM3uRepository, state))
        viewModelScope.launch(block = CollectSettingsFlow(combinedM3uRepository, state))
        viewModelScope.launch(block = CollectProgressFlow(combinedM3uRepository, state))
        viewModelScope.launch(block = ProviderSyncJob2(providerRepository, syncMetadataRepository, movieRepository, seriesRepository, programDao, application, state))
        viewModelScope.launch(block = ClearChannelsJob(providerRepository, channelDao, state))
        viewModelScope.launch(block = ObserveSetting(preferencesRepository, state))
        viewModelScope.launch(block = ObserveCatalogJob(catalogLoader, preferencesRepository, categoryRepository, state))
        viewModelScope.launch(block = ChannelStateCollector(combinedM3uRepository, channelRepository, preferencesRepository, mediaSession, state))
        viewModelScope.launch(block = RecordingStorageSetupJob(recordingManager, state))
        viewModelScope.launch(block = PendingClearJob(recordingManager, state))
        viewModelScope.launch(block = QueueClearJob(preferencesRepository, state))
        viewModelScope.launch(block = StateUpdateJob(preferencesRepository, state))
        viewModelScope.launch(block = ObserveBackupState(preferencesRepository, state))
        viewModelScope.launch(block = EpgSourcesObserver(epgSourceRepository, state))
        viewModelScope.launch(block = ErrorMessageOrCustomMessageJob(preferencesRepository, state))
        viewModelScope.launch(block = SettingsFlowCollector(driveBackupController))
        viewModelScope.launch(block = ProfileFlowCollector(driveBackupController))
    }

    fun clearCrashReport() {
        val context: Context = application
        // delete returns false when the file is absent or cannot be removed, and a different
        // message is shown in that case.
        val deleted = CrashReporter.crashLogFile(context).delete()
        // Whether or not the delete worked, the stored report is emptied and the dialog is closed.
        state.update { current ->
            current.copy(
                message = if (deleted) context.getString(2131821868) else context.getString(2131821866),
                crashReport = CrashReportState(),
                crashReportDialog = null
            )
        }
    }

    fun dismissCrashReport() {
        // Only the dialog is closed. The loaded report stays in crashReport.
        state.update { current -> current.copy(crashReportDialog = null) }
    }

    fun loadCrashReport() {
        val file = CrashReporter.crashLogFile(application)
        // A missing file or a zero-length file counts as no crash report.
        val report = if (file.isFile && file.length() > 0L) {
            // The whole file is read and then cut to its first 64000 characters. A read failure
            // becomes null and yields no report, not an exception.
            val contents = runCatching { file.readText(Charsets.UTF_8).take(64000) }.getOrNull()
            if (contents != null) {
                // A field absent from the log falls back to a placeholder text rather than
                // failing.
                CrashReport(
                    CrashReporter.readField(contents, "Timestamp") ?: "Unknown",
                    CrashReporter.readField(contents, "Exception") ?: "Unknown crash",
                    file.name,
                    contents
                )
            } else {
                null
            }
        } else {
            null
        }
        state.update { current ->
            val crashReport = if (report != null) {
                CrashReportState(report.timestamp, report.exception, report.fileName, report.contents)
            } else {
                // With no report, the state holds an empty CrashReportState rather than a stale
                // one.
                CrashReportState()
            }
            // The dialog is refreshed only while it is already showing.
            val crashReportDialog = if (current.crashReportDialog != null) {
                // If the file is gone while the dialog is open, the dialog is closed.
                if (report != null) {
                    CrashReportState(report.timestamp, report.exception, report.fileName, report.contents)
                } else {
                    null
                }
            } else {
                null
            }
            // Any pending message is kept. Only the two crash fields change.
            current.copy(crashReport = crashReport, crashReportDialog = crashReportDialog)
        }
    }

    fun showMessage(message: String) {
        // Replaces any message still pending in the state.
        state.update { current -> current.copy(message = message) }
    }
}
