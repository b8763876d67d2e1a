/*
 * Runs the app's main screen state: one MutableStateFlow<EpgState> is created here, handed to
 * every controller and background job, and shown read-only as uiState. The init block stores the
 * injected repositories, wraps them in controllers that all write to that shared state, and then
 * launches long-running collector jobs in viewModelScope, so they stop when the ViewModel is
 * cleared. Public methods are the screen's entry points. Most start a coroutine on Dispatchers.IO
 * that writes a preference or runs a controller's job, then report back through message fields in
 * the state. The crash report, update check, database maintenance, speed test and backup import
 * keep their own busy flags or dialog fields in that same state.
 */
package app.sync5

import android.app.Application
import android.content.Context
import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.TvInputChannelSyncManager
import app.catalog.CatalogLoader
import app.di.AppDependencies
import app.crash.CrashReport
import app.crash.CrashReporter
import app.data.dao.ChannelDao
import app.data.dao.ProviderRepository as PlaylistDao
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
import com.evvonia.app.R
import app.playback.AudioCompatibilityMemoryStore
import app.recording.BackupManager
import app.download.BackupImportPlan
import java.io.File
import app.recording.DriveBackupSyncManager
import app.recording.EpgSettingsStore
import app.recording.ParentalControlManager
import app.delegate.DownloadHolder as UpdateController
import app.sync2.CatalogSource
import app.update.DownloadRepository
import app.update.GitHubReleaseChecker
import app.usecase.BackupAdapter
import app.usecase.BackupRestoreAdapter
import library.LibraryItemResolver as LibraryCatalog
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.download.DownloadInfo
import app.download.DownloadState
import app.library.flow.PreferenceKeys
import app.library.flow.SettingsKeys
import app.sync2.DbMaintenanceReport
import app.sync2.VacuumJob
import app.update.UpdateChecker
import com.evvonia.data.sync.SyncWorker
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.AudioOutputPreference
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.VodHttpProtocolMode
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A Hilt ViewModel that fans the injected repositories out to controllers and jobs sharing one
 * state flow. The suppression covers the unchecked casts of the state flow and of the suspend
 * lambdas further down. Every controller is built in init before any job is launched, because the
 * jobs take the controllers and the state as arguments.
 */
@Suppress("UNCHECKED_CAST")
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
    /**
     * The constructor arguments are kept as properties and assigned in init, so the job objects
     * built with this ViewModel and the methods below can reach them.
     */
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
    /**
     * Used both as the Context for string resources and file paths and as a constructor argument
     * for several jobs.
     */
    val application: Application
    /**
     * The single source of truth for the screen. Writers use update{} so that concurrent jobs each
     * apply their change to the latest value instead of overwriting one another.
     */
    @JvmField
    val state: MutableStateFlow<EpgState>
    /**
     * A read-only view of the same flow, so the UI cannot write to it directly.
     */
    val uiState: StateFlow<EpgState>
    /**
     * Built from the active-provider flow, and passed to ObserveCatalogJob in init.
     */
    val catalogLoader: CatalogLoader
    /**
     * Holds the isBusy flag that checkForAppUpdates uses to refuse an overlapping check, and is
     * the target of the download and install calls.
     */
    val updateController: UpdateController
    val backupController: EpgRepository
    val driveBackupController: AppDependencies
    val recordingController: AppDependencies
    /**
     * The provider actions below (activate, sync, delete, and combined-source create, rename and
     * add) all run their jobs against this object.
     */
    val programCache: SyncViewModel
    /**
     * Target of syncContentTypes and syncContentType. Its scope is set to viewModelScope in init.
     */
    val epgRepository: ContentTypeSyncer
    /**
     * The same instance is also published as epgCoordinator and repository.
     */
    val epgDialogSettings: EpgRepository

    /** The EPG sources' controller, under the names the EPG pieces use. */
    @JvmField
    val epgCoordinator: EpgRepository

    /**
     * Another name for the epgDialogSettings instance; no separate object is created for it.
     */
    @JvmField
    val repository: EpgRepository

    /**
     * Order matters here. The state is created first, then the controllers that take it, then the
     * jobs that take the controllers.
     */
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
        // Both adapters wrap the same BackupManager. The restore adapter is shared by the backup
        // and Drive controllers, and the backupManager getter below reaches the manager again
        // through it.
        val backupAdapter = BackupAdapter(backupManager)
        val restoreAdapter = BackupRestoreAdapter(backupManager)
        // Created before any controller, because every controller and job takes this flow as its
        // constructor argument.
        state = MutableStateFlow(EpgState())
        uiState = state.asStateFlow()
        val providerSource = providerRepository.observeActiveProvider()
        // CatalogLoader receives the active provider as a Flow rather than a value, so it follows
        // provider changes without being rebuilt.
        catalogLoader = CatalogLoader(8, providerSource)
        updateController = UpdateController(application, preferencesRepository, gitHubReleaseChecker, appUpdateInstaller, state)
        backupController = EpgRepository(backupAdapter, restoreAdapter, state)
        driveBackupController = AppDependencies(driveBackupSyncManager, restoreAdapter, providerRepository, state)
        recordingController = AppDependencies(application, recordingManager, state)
        programCache = SyncViewModel(providerRepository, combinedM3uRepository, preferencesRepository, libraryCatalog, syncManager, syncMetadataRepository, watchNextManager, launcherRecommendationsManager, tvInputChannelSyncManager, state)
        // The trailing lambda sends the syncer's messages into showMessage, which writes them to
        // state.message.
        epgRepository = ContentTypeSyncer(application, syncManager, tvInputChannelSyncManager, state) { message -> showMessage(message) }
        epgDialogSettings = EpgRepository(epgSourceRepository, state)
        // Aliases of one object. Assigning the same reference keeps every EPG caller working on
        // one controller and one set of state updates.
        epgCoordinator = epgDialogSettings
        repository = epgDialogSettings
        // The content-type syncer runs scheduled syncs in this ViewModel's scope.
        epgRepository.scope = viewModelScope
        // Runs synchronously during construction, on the caller's thread, so the first state
        // already carries any crash report before the jobs start.
        loadCrashReport()
        // Each job is a child of viewModelScope. They run concurrently, and all of them are
        // cancelled together when the ViewModel is cleared.
        viewModelScope.launch(block = ConcurrentEPGLoader(this))
        viewModelScope.launch { ProviderStateCombiner(this@MainViewModel)(this) }
        viewModelScope.launch { IndexJobsLoader(this@MainViewModel)(this) }
        // This job is given viewModelScope itself as well as being launched in it, so it can start
        // further work that outlives its own block.
        viewModelScope.launch(block = SyncVodStateJob(preferencesRepository, updateController, viewModelScope))
        viewModelScope.launch(block = CollectInstallerState(appUpdateInstaller, state))
        viewModelScope.launch { RefreshJob(appUpdateInstaller)() }
        viewModelScope.launch(block = CollectM3uState(combinedM3uRepository, state))
        // The unchecked cast to MutableStateFlow<Any?> is what the class-level UNCHECKED_CAST
        // suppression covers. The underlying object is still the same state flow.
        viewModelScope.launch { CollectSettingsFlow(combinedM3uRepository, state as MutableStateFlow<Any?>)() }
        viewModelScope.launch { CollectProgressFlow(combinedM3uRepository, state as MutableStateFlow<Any?>)() }
        viewModelScope.launch(block = ProviderSyncJob2(providerRepository, syncMetadataRepository, movieRepository, seriesRepository, programDao, application, state))
        viewModelScope.launch(block = ClearChannelsJob(providerRepository, channelDao, state))
        viewModelScope.launch(block = ObserveSetting(preferencesRepository, state))
        viewModelScope.launch(block = ObserveCatalogJob(catalogLoader, preferencesRepository, categoryRepository, state))
        // Receives the media-session object along with the live-channel repositories and the
        // state.
        viewModelScope.launch { ChannelStateCollector(combinedM3uRepository, channelRepository, preferencesRepository, mediaSession, state).invoke() }
        viewModelScope.launch { RecordingStorageSetupJob(recordingManager, state)(this) }
        viewModelScope.launch { PendingClearJob(preferencesRepository, state)(this) }
        viewModelScope.launch { QueueClearJob(preferencesRepository, state)(this) }
        viewModelScope.launch { StateUpdateJob(preferencesRepository, state).run(this) }
        viewModelScope.launch { ObserveBackupState(watchHistoryDao, state)(this) }
        viewModelScope.launch { EpgSourcesObserver(epgSourceRepository, state)(this) }
        viewModelScope.launch(block = ErrorMessageOrCustomMessageJob(preferencesRepository, state))
        // Two collectors run against the Drive controller, one for settings and one for profile.
        viewModelScope.launch { SettingsFlowCollector(driveBackupController)(this) }
        viewModelScope.launch { ProfileFlowCollector(driveBackupController)(this) }
    }

    /**
     * Reports whether the delete worked. File.delete returns false both when the file could not be
     * removed and when it did not exist, so either case shows the second message.
     */
    fun clearCrashReport() {
        val context: Context = application
        val deleted = CrashReporter.crashLogFile(context).delete()
        // Clears the stored report and closes the dialog in the same update, so the screen never
        // shows a dialog for a file that is gone.
        state.update { current ->
            current.copy(
                message = if (deleted) context.getString(2131821868) else context.getString(2131821866),
                crashReport = CrashReportUiModel(),
                crashReportDialog = null
            )
        }
    }

    fun dismissCrashReport() {
        state.update { current -> current.copy(crashReportDialog = null) }
    }

    /**
     * Builds the crash report from the log file. A missing file, an empty file or a failed read
     * all yield an empty CrashReportUiModel rather than null.
     */
    fun loadCrashReport() {
        val file = CrashReporter.crashLogFile(application)
        // The length check skips a zero-byte file, so a log that was created but never written is
        // treated as no report.
        val report = if (file.isFile && file.length() > 0L) {
            // Reads the whole file and keeps only the first 64000 characters. Any read exception
            // becomes null through runCatching.
            val contents = runCatching { file.readText(Charsets.UTF_8).take(64000) }.getOrNull()
            if (contents != null) {
                // Fields missing from the text fall back to "Unknown" for the timestamp and
                // "Unknown crash" for the exception. The full text is kept as the contents.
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
                CrashReportUiModel(report.timestamp, report.exception, report.fileName, report.contents)
            } else {
                CrashReportUiModel()
            }
            // The dialog is refreshed only while it is already showing.
            val crashReportDialog = if (current.crashReportDialog != null) {
                // While the dialog is open, a fresh report replaces its contents, and a vanished
                // report closes it.
                if (report != null) {
                    CrashReportUiModel(report.timestamp, report.exception, report.fileName, report.contents)
                } else {
                    null
                }
            } else {
                null
            }
            current.copy(crashReport = crashReport, crashReportDialog = crashReportDialog)
        }
    }

    /**
     * Overwrites any message not yet shown, so when two jobs report back to back only the later
     * one remains.
     */
    fun showMessage(message: String) {
        state.update { current -> current.copy(message = message) }
    }

    // ---- What the settings screen and the first commit's settings pieces call (not in this file) ----

    /** The speed test (DI binding 63). */
    private val speedTestRunner: InternetSpeedTestRunner = internetSpeedTestRunner

    /** The active provider's id (ProviderStateCombiner folds it into the settings). */
    val activeProviderIdFlow: Flow<Long?> get() = providerRepository.observeActiveProviderId()

    /** The backup controller, under the name the share pieces use. */
    val backupCoordinator: EpgRepository get() = backupController

    /** The message shown once; the screen clears it after showing it, and a newer one stays to be shown. */
    fun clearMessage(shown: String) {
        // Returns null when the value equals the text that was shown, and otherwise leaves it
        // unchanged.
        fun String?.cleared() = takeUnless { it == shown }
        // Clears only the fields holding exactly the shown text. For example, with message "PIN
        // changed" and errorMessage "X", clearMessage("PIN changed") nulls message and leaves
        // errorMessage as "X" to be shown next.
        state.update { it.copy(message = it.message.cleared(), statusMessage = it.statusMessage.cleared(), recordButtonMessage = it.recordButtonMessage.cleared(), settingsMessage = it.settingsMessage.cleared(), errorMessage = it.errorMessage.cleared()) }
    }

    // Parental control (PAR-1): the PIN and the protection level, each behind the current PIN
    // (PreferencesRepository.verifyPin counts the failures and locks the PIN out after five).

    /** Stores [newPin] when [currentPin] is right; returns the error to show, or null. */
    suspend fun changeParentalPin(currentPin: String, newPin: String): String? = withContext(Dispatchers.IO) {
        // The checks run in order. A malformed new PIN is rejected before verifyPin is called, so
        // it does not count against the current PIN. Examples: "123" and "123456789" fail on
        // length, and "12a4" fails the digit check.
        when {
            newPin.length < 4 || newPin.length > 8 || !newPin.all(Char::isDigit) -> "The PIN is four to eight digits"
            !preferencesRepository.verifyPin(currentPin) -> application.getString(R.string.incorrect_pin)
            else -> {
                // The new PIN is stored only after the current one has been verified. Success
                // shows a message and returns null, which callers read as "no error".
                preferencesRepository.setPin(newPin)
                showMessage("PIN changed")
                null
            }
        }
    }

    /** Sets the protection level when [pin] is right; returns the error to show, or null. */
    suspend fun setParentalControlLevel(pin: String, level: Int): String? = withContext(Dispatchers.IO) {
        // A wrong PIN returns the error text right away, and the level is left as it was.
        if (!preferencesRepository.verifyPin(pin)) return@withContext application.getString(R.string.incorrect_pin)
        // The level is passed through as given; this method does not check its range.
        preferencesRepository.setParentalControlLevel(level)
        showMessage("Protection level changed")
        null
    }

    // Preferences (SET-5): each runs the first commit's job for it where there is one. The writes run
    // on the IO dispatcher: DataStore runs an edit's block in the caller's context, so one that waited
    // for the main thread would hold every later edit.

    fun setLandingDestination(destination: AppLandingDestination) {
        // Like the other setters, this returns before the write happens. Any failure stays inside
        // the launched coroutine.
        viewModelScope.launch(Dispatchers.IO) { LandingDestinationJob(this@MainViewModel, destination).run(this) }
    }

    fun setTimeFormat(format: AppTimeFormat) {
        viewModelScope.launch(Dispatchers.IO) { preferencesRepository.setTimeFormat(format) }
    }

    /** A BCP 47 language tag, or "system". */
    fun setLanguage(tag: String) {
        viewModelScope.launch(Dispatchers.IO) { preferencesRepository.setLanguageTag(tag) }
    }

    fun setAudioOutput(output: AudioOutputPreference) {
        // Delegates to the saveAudioOutput job, which takes this ViewModel.
        viewModelScope.launch(Dispatchers.IO) { saveAudioOutput(this@MainViewModel, output) }
    }

    fun setPlayerSurfaceMode(mode: PlayerSurfaceMode) {
        viewModelScope.launch(Dispatchers.IO) { setSurfaceMode(mode) }
    }

    fun setVodHttpProtocol(mode: VodHttpProtocolMode) {
        viewModelScope.launch(Dispatchers.IO) { setVodProtocolJob(mode) }
    }

    fun setPlaybackSpeed(speed: Float) {
        viewModelScope.launch(Dispatchers.IO) { SetFloatSettingJob(this@MainViewModel, speed)() }
    }

    /**
     * Enum settings are stored as the constant's name, so renaming a constant changes the string
     * that gets written.
     */
    fun setDecoderMode(mode: DecoderMode) = setSetting(SettingsKeys.DECODER_MODE, mode.name)

    fun setPlaybackBufferMode(mode: PlaybackBufferMode) = setSetting(SettingsKeys.PLAYBACK_BUFFER_MODE, mode.name)

    fun setExternalPlaybackMode(mode: ExternalPlaybackMode) = setSetting(SettingsKeys.EXTERNAL_PLAYBACK_MODE, mode.name)

    fun setChannelNumberingMode(mode: ChannelNumberingMode) = setSetting(SettingsKeys.CHANNEL_NUMBERING_MODE, mode.name)

    fun setLiveChannelGroupingMode(mode: LiveChannelGroupingMode) = setSetting(SettingsKeys.LIVE_CHANNEL_GROUPING_MODE, mode.name)

    /** One stored setting ([SettingsKeys]); null removes it. */
    fun <T> setSetting(key: Preferences.Key<T>, value: T?) {
        // Runs on IO for the reason given in the section comment. Passing a null value hands null
        // on to setSetting, which removes the key.
        viewModelScope.launch(Dispatchers.IO) { preferencesRepository.setSetting(key, value) }
    }

    fun addCustomCategory(name: String) {
        // Runs the ApplyProviderSearch job with the name and this ViewModel.
        viewModelScope.launch(Dispatchers.IO) { ApplyProviderSearch(name, this@MainViewModel)() }
    }

    fun removeCustomCategory(name: String) {
        // Removal runs ResourceMessageJob with the name and this coroutine's scope.
        viewModelScope.launch(Dispatchers.IO) { ResourceMessageJob(this@MainViewModel, name)(this) }
    }

    fun setCategorySortMode(providerId: Long, contentType: ContentType, mode: CategorySortMode) {
        // The sort mode is saved for one provider and one content type, so other providers keep
        // their own modes.
        viewModelScope.launch(Dispatchers.IO) { SaveCategorySortModeJob(this@MainViewModel, providerId, contentType, mode)() }
    }

    /** The colour key [button]'s action in [profile] (SET-6). */
    fun setRemoteShortcut(profile: RemoteShortcutProfile, button: RemoteColorButton, selection: RemoteShortcutSelection) {
        // Saves one colour button's action within one remote profile through
        // RemoteShortcutApplier.
        viewModelScope.launch(Dispatchers.IO) { RemoteShortcutApplier(this@MainViewModel, profile, button, selection)(this) }
    }

    // Providers (SET-2) and combined M3U sources (SET-3), through the provider controller's jobs.

    @Suppress("UNCHECKED_CAST")
    fun activateProvider(providerId: Long) {
        // The job object is cast to the suspend lambda type that launch expects; this is the
        // second unchecked cast. It also receives viewModelScope for work beyond this coroutine.
        viewModelScope.launch(Dispatchers.IO, block = ProviderActivationLambda(programCache, providerId, viewModelScope, null) as suspend CoroutineScope.() -> Unit)
    }

    fun syncProvider(providerId: Long, mode: SyncMode) {
        // Runs syncProviderJob against the provider controller, with the chosen SyncMode.
        viewModelScope.launch(Dispatchers.IO) { syncProviderJob(programCache, providerId, mode, null) }
    }

    /** Syncs the chosen parts of the provider's catalogue now. */
    fun syncContentTypes(providerId: Long, contentTypes: Set<CategoryStore>) {
        // Syncs only the chosen parts; what each part means is decided by the syncer.
        viewModelScope.launch(Dispatchers.IO) { filterContentTypesJob(epgRepository, providerId, contentTypes) }
    }

    /** Syncs one part of the provider's catalogue (ALL: every part its type has; VOD: rebuilds the content index). */
    fun syncContentType(providerId: Long, contentType: CategoryStore) {
        // The SyncScope wraps viewModelScope, so work the job starts is tied to the ViewModel's
        // life rather than to this IO coroutine.
        viewModelScope.launch(Dispatchers.IO) { ProviderSyncJob(contentType, epgRepository, providerId, SyncScope(viewModelScope))() }
    }

    /** Syncs every active provider now, whatever the age of its catalogue. */
    @Suppress("UNCHECKED_CAST")
    fun forceSync() {
        // The true flag is passed to ForceSyncSuspendLambda together with this ViewModel.
        viewModelScope.launch(Dispatchers.IO, block = ForceSyncSuspendLambda(this, true, null) as suspend CoroutineScope.() -> Unit)
        // Shown as soon as the sync is launched, before any provider has started or finished.
        showMessage("Syncing every active provider")
    }

    fun deleteProvider(providerId: Long) {
        // The completion callback is empty, so this call reports nothing back itself.
        viewModelScope.launch(Dispatchers.IO) { deleteProviderJob(programCache, providerId) { } }
    }

    fun createCombinedSource(name: String, members: List<CombinedM3uProfileMember>, onCreated: () -> Unit) {
        // onCreated runs only through the job's success callback, on whatever thread the job calls
        // it. The failure callback is empty.
        viewModelScope.launch(Dispatchers.IO) { createCombinedSourceJob(programCache, name, members, { onCreated() }, { }) }
    }

    fun renameCombinedSource(profileId: Long, name: String) {
        // Both callbacks are empty, so a rename gives no direct feedback from here.
        viewModelScope.launch(Dispatchers.IO) { PlaylistRenameJob(programCache, profileId, name, { }, { })() }
    }

    fun addPlaylistToCombinedSource(profileId: Long, providerId: Long) {
        viewModelScope.launch(Dispatchers.IO) { addToPlaylist(programCache, profileId, providerId, { }, { }) }
    }

    fun activateCombinedSource(profileId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The message is set only after setActiveSource returns, so it follows the write.
            combinedM3uRepository.setActiveSource(ActiveLiveSource.CombinedM3uSource(profileId))
            showMessage("Combined M3U source is now live TV's source")
        }
    }

    // EPG sources (SET-4); assignment, order and removal per provider run through ProviderActionLambda2.

    fun addEpgSource(name: String, url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the success callback writes to the state, setting statusMessage. The failure
            // callback does nothing.
            AddEpgSourceJob(epgCoordinator, name, url, { }, { state.update { it.copy(statusMessage = "EPG source added") } }).run(this)
        }
    }

    // App update (UPD-1).

    /** Checks the release URL now; a newer release is saved, and downloaded when auto-download is on. */
    fun checkForAppUpdates() {
        // The busy flag is set before the coroutine is launched, so a second tap that arrives
        // while the first check is starting returns here.
        if (updateController.isBusy) return
        updateController.isBusy = true
        state.update { it.copy(isCheckingForUpdate = true) }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reads the current auto-download preference once, at the time of the check.
                val autoDownload = preferencesRepository.autoDownloadEnabled.first()
                // The eligibility lambda rejects a null version. A blank updateChannel counts as
                // "stable", so with an empty channel the version is checked against "stable".
                downloadAndUpdate(
                    updateController,
                    { code, version -> version != null && UpdateChecker.isEligibleUpdate(version, code, state.value.settings.updateChannel.ifBlank { "stable" }) },
                    autoDownload,
                    viewModelScope,
                    true,
                )
            } finally {
                // The finally block clears both the busy flag and the checking indicator after
                // success, an exception or cancellation, so the button cannot stay locked.
                updateController.isBusy = false
                state.update { it.copy(isCheckingForUpdate = false) }
            }
        }
    }

    fun downloadLatestUpdate() {
        // Prefers the version of the active download and falls back to the latest version recorded
        // in settings.
        val version = state.value.activeDownload.version ?: state.value.settings.latestVersion
        // Passes an Idle DownloadInfo for that version to handleResult.
        viewModelScope.launch(Dispatchers.IO) { handleResult(updateController, DownloadInfo(DownloadState.Idle, version, null)) }
    }

    /** Opens the package installer on the downloaded update. */
    fun installDownloadedUpdate() {
        // Runs on the caller's thread, without a coroutine.
        updateController.install()
    }

    /**
     * Stored as a Boolean under the AUTO_UPDATE key through the same generic setter.
     */
    fun setAutoCheckAppUpdates(enabled: Boolean) = setSetting(PreferenceKeys.AUTO_UPDATE, enabled)

    fun setAutoDownloadAppUpdates(enabled: Boolean) = setSetting(PreferenceKeys.AUTO_DOWNLOAD_UPDATE, enabled)

    /** Takes up a download an earlier run finished. */
    fun refreshDownloadState() {
        // Runs loadResult on the update controller, off the main thread.
        viewModelScope.launch(Dispatchers.IO) { loadResult(updateController) }
    }

    // Crash report (DIAG-1).

    /** Loads the crash report again and shows it, when there is one. */
    fun viewCrashReport() {
        // loadCrashReport updates the state synchronously, so the next line already sees the fresh
        // crashReport.
        loadCrashReport()
        // Opens the dialog only when the report has content. A blank report leaves
        // crashReportDialog null, so nothing opens.
        state.update { it.copy(crashReportDialog = it.crashReport.takeUnless { report -> report.content.isBlank() }) }
    }

    /** Deletes the crash log (the settings row and the dialog's Delete). */
    fun deleteCrashReport() = clearCrashReport()

    /**
     * Another name for clearCrashReport, with the same effect.
     */
    fun clearCrashLog() = clearCrashReport()

    // Database maintenance (DIAG-2) and the speed test (DIAG-3).

    private val maintainer get() =
        EntryPointAccessors.fromApplication(application, SyncWorker.WorkerEntryPoint::class.java).databaseMaintainer()

    /** Reads the database's size and free space. */
    fun loadDatabaseStats() {
        // Any exception from reading the stats sets databaseStats to null instead of failing.
        viewModelScope.launch(Dispatchers.IO) {
            val stats = runCatching { maintainer.readDbStats() }.getOrNull()
            // Sizes use integer division by 1024. For example, mainDbBytes 5000000 shows as 4882
            // KB, and freelistCount 10 times a pageSizeBytes of 4096 is 40960 bytes, which shows
            // as 40 KB free.
            state.update { it.copy(databaseStats = stats?.let { s -> "${s.mainDbBytes / 1024} KB, ${s.walBytes / 1024} KB log, ${s.freelistCount * s.pageSizeBytes / 1024} KB free" }) }
        }
    }

    /** Runs the maintenance (prune, vacuum when worth it) now and shows what it did. */
    fun runDatabaseMaintenance() {
        // The running flag in the state doubles as the guard, so a second call while maintenance
        // is running returns at once.
        if (state.value.isMaintenanceRunning) return
        state.update { it.copy(isMaintenanceRunning = true) }
        viewModelScope.launch(Dispatchers.IO) {
            // The time is read once, so the same value goes into VacuumJob and into the report's
            // ranAt.
            val now = System.currentTimeMillis()
            // Failures are caught and turned into a message. Both the success and failure branches
            // clear the running flag in the same update.
            val outcome = runCatching { VacuumJob(now, maintainer)() }
            state.update { current ->
                outcome.fold(
                    { report -> current.copy(isMaintenanceRunning = false, databaseMaintenance = report.toUiModel(now), message = "Database maintenance done") },
                    { e -> current.copy(isMaintenanceRunning = false, message = "Database maintenance failed: ${e.message}") },
                )
            }
            // Starts a separate stats refresh after the state update, so the sizes shown reflect
            // the database after maintenance.
            loadDatabaseStats()
        }
    }

    /** Measures the download speed from the speed-test URL (a setting). */
    fun runSpeedTest() {
        // The flag in the state works as the guard against overlapping runs.
        if (state.value.isSpeedTestRunning) return
        state.update { it.copy(isSpeedTestRunning = true) }
        viewModelScope.launch(Dispatchers.IO) {
            // The URL is taken from the first value of preferencesRepository.onboardingStateFlow.
            val url = preferencesRepository.onboardingStateFlow.first()
            // Success stores the result in speedTest, and an error shows its message. Both clear
            // the running flag.
            when (val result = speedTestRunner.run(url)) {
                is Result.Success -> state.update { it.copy(isSpeedTestRunning = false, speedTest = result.data) }
                is Result.Error -> state.update { it.copy(isSpeedTestRunning = false, message = result.message) }
                Result.Loading -> Unit
            }
        }
    }

    /** Puts every preference of the settings screen back to its default (the Reset dialog, ConfirmActionJob). */
    suspend fun resetSettings() = withContext(Dispatchers.IO) {
        // All the keys are removed in a single DataStore edit, which is applied as one
        // transaction.
        preferencesRepository.dataStore.edit { prefs ->
            (SettingsKeys.ALL + listOf(PreferenceKeys.LANGUAGE_TAG, PreferenceKeys.TIME_FORMAT, PreferenceKeys.LANDING_DESTINATION, PreferenceKeys.PLAYBACK_SPEED))
                .forEach { prefs.remove(it) }
        }
        // Shown only after the edit has completed.
        showMessage("Preferences reset")
    }

    /** The channel live TV starts on (UiCallbackAction kind 1 sets it; null: none). */
    val remoteControl: StartupChannel = StartupChannel(preferencesRepository)

    /** The recordings chosen in the recording settings. */
    val recordingRepository: RecordingSelection = RecordingSelection()

    /** The Drive sign-in (CallbackAction kind 9) goes through the Drive controller. */
    val launcherManager: AppDependencies get() = driveBackupController

    // Backup and restore (BAK-1, BAK-2) through the backup manager (binding 60).

    private val backupManager: BackupManager get() = backupController.restoreAdapter!!.backupManager

    /** Saves a backup as the app's file backups/evvonia-backup.json (on the device's storage when it has one). */
    fun exportBackup() {
        // Launched on viewModelScope's default dispatcher, without Dispatchers.IO.
        viewModelScope.launch {
            // Falls back to internal files storage when getExternalFilesDir returns null. mkdirs
            // leaves an existing folder as it is.
            val folder = File(application.getExternalFilesDir(null) ?: application.filesDir, "backups").apply { mkdirs() }
            // The file name is fixed, so each export replaces the previous one.
            val file = File(folder, "evvonia-backup.json")
            // An error shows the failure string followed by the error text. Any other result
            // reports the file name as saved.
            when (val result = backupManager.exportBackup(file.path)) {
                is Result.Error -> showMessage(application.getString(R.string.backup_export_failed) + ": " + result.message)
                else -> showMessage("Backup saved: ${file.name}")
            }
        }
    }

    /** Reads the backup at [uri] and shows what it holds (ImportSourceLambda); the import waits for [importBackup]. */
    fun previewBackup(uri: String) {
        // The import itself happens in importBackup, which reads state.importSource.
        viewModelScope.launch { importSource(backupController, uri) }
    }

    /**
     * Imports the sections of [plan] from the backup shown; restored providers get their first sync
     * (as provider setup runs it) so that their favourites and history find their channels again.
     */
    fun importBackup(plan: BackupImportPlan) {
        // Returns without doing anything when no backup has been previewed.
        val source = state.value.importSource ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Marks the import as running before any database work starts.
            state.update { it.copy(importing = true) }
            // Takes a snapshot of the existing provider ids, so the providers the import adds can
            // be found afterwards.
            val before = backupManager.providerDao.getAll().map { it.id }.toSet()
            when (val result = backupManager.importBackup(source, plan)) {
                is Result.Success -> {
                    // Only new providers are synced. For example, with ids {1, 2} before and {1,
                    // 2, 5} after, only provider 5 gets runProviderSync. These syncs are called
                    // before favourites and history are resolved.
                    backupManager.providerDao.getAll().filter { it.id !in before }.forEach { providerRepository.runProviderSync(it.id) { } }
                    backupManager.resolvePendingFavorites()
                    backupManager.resolvePendingHistory()
                    // Success clears every import field at once, closing the preview, and shows
                    // the manager's own result text.
                    state.update { it.copy(importing = false, importSource = null, importLabel = null, importDetails = null, message = result.data) }
                }
                is Result.Error -> state.update { it.copy(importing = false, message = "Import failed: ${result.message}") }
                else -> state.update { it.copy(importing = false) }
            }
        }
    }

    // Google Drive: Google sign-in here is a stand-in that is always signed out.

    fun signOutDrive() {
        // The Drive jobs run on viewModelScope's default dispatcher against the Drive controller,
        // which writes their outcome to the shared state.
        viewModelScope.launch { DriveSignOutJob(driveBackupController)(this) }
    }

    fun pushToDrive() {
        viewModelScope.launch { DriveBackupJob(driveBackupController)(this) }
    }

    fun pullFromDrive() {
        viewModelScope.launch { PullDriveBackup(driveBackupController)(this) }
    }
}

/** What a maintenance run did, as the diagnostics section shows it. */
private fun DbMaintenanceReport.toUiModel(ranAt: Long) = DatabaseMaintenanceUiModel(
    ranAt, prunedHistory, prunedMovies, prunedEpisodes, prunedReminders, vacuumed,
    post.mainDbBytes, post.walBytes, post.freelistCount * post.pageSizeBytes,
    tables.channels, tables.movies, tables.series, tables.episodes, tables.programParents, tables.programmes,
    tables.playbackHistory, tables.favorites,
)

/** Sets the channel live TV starts on. */
class StartupChannel(private val preferences: UserSettingsRepository) {
    // The number is written under STARTUP_CHANNEL_NUMBER, and null is passed on to setSetting.
    suspend fun selectChannel(channel: Int?) = preferences.setSetting(SettingsKeys.STARTUP_CHANNEL_NUMBER, channel)
}
