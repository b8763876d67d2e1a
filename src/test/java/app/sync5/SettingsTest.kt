/*
 * Runs the app's settings features on a TV-sized Robolectric device, against the ProviderStandIn's
 * catalogue, release file and speed-test file. Most tests call start(), which syncs the provider,
 * points the update and speed-test URLs at standIn.base, launches MainActivity and takes its
 * MainViewModel. A test then either clicks through the Compose screens with AppHost or calls
 * ViewModel methods and polls uiState with await. Results are checked in the database, the
 * DataStore and Robolectric's shadows. Anything a test needs before launch (extra providers, a
 * crash log, a landing setting) must be written before start(). stop() undoes the activities, the
 * standIn and the settings after every test.
 */
package app.sync5

import android.content.Intent
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import app.crash.CrashReporter
import app.download.DownloadState
import app.library.flow.PreferencesRepository
import com.evvonia.app.AppHost
import com.evvonia.app.MainActivity
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.local.entity.RecordingStorageEntity
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.addProvider
import com.evvonia.data.sync.count
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutAction
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

/**
 * The settings jobs as the app runs them: the stand-in's Xtream account synced by the app's worker,
 * MainActivity from the launcher, the settings screen opened from home, and the settings
 * ViewModel from the app's Hilt factory (SwitchingProvider2 case 15).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own standIn. Its base URL
     * feeds the providers, the playlist, the EPG sources and the update and speed-test settings.
     */
    private val standIn = ProviderStandIn()
    /**
     * A getter, so each use asks the component's provider. The cast gives access to the DAOs and
     * to the count and addProvider extensions.
     */
    private val db get() = AppHost.component.databaseProvider.get() as EvvoNiaDatabase
    private val settings get() = AppHost.component.settingsProvider.get() as PreferencesRepository
    private lateinit var activity: MainActivity
    /**
     * Inserted while the test instance is built, before any test body runs. Every test therefore
     * starts with this one Xtream provider, and it is the one the sync in start() runs on.
     */
    private val providerId = AppHost.addProvider("Stand-in TV", standIn.base)

    /**
     * Every launched activity is kept here so stop() can take each one down.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @After fun stop() {
        // The activities end as the user leaves them, so their screens stop drawing for the next tests.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        // Stopped before the settings are cleared. The clear runs on Dispatchers.IO and blocks
        // until it is done.
        standIn.stop()
        // The settings store outlives a test (DataStore keeps one per process): the next test starts from the defaults.
        runBlocking(Dispatchers.IO) { settings.dataStore.edit { it.clear() } }
    }

    /** The app started with the stand-in's catalogue, and the settings ViewModel. */
    private fun start(): MainViewModel {
        // The sync must succeed first; otherwise home never shows the catalogue that openSettings
        // waits for.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        // Written before launch, so the update check and the speed test use standIn's addresses.
        AppHost.pointAtStandIn(standIn.base)
        activity = AppHost.launch().also { controllers += it }.get()
        // Scoped to the activity: asking for MainViewModel again returns this same instance while
        // the activity lives.
        return ViewModelProvider(activity)[MainViewModel::class.java]
    }

    /** Home's Settings link, once home shows the catalogue. */
    private fun openSettings(): List<String> {
        // "6 channels" is home's text once the synced six channels are loaded (maintenance counts
        // 6 channel rows). The first composition gets a full minute.
        AppHost.awaitTexts(activity.window.decorView, 60_000L) { "6 channels" in it }
        AppHost.click(activity.window.decorView, "Settings")
        return AppHost.awaitTexts(activity.window.decorView) { "Add provider" in it }
    }

    /**
     * Each round advances the main looper by 50 ms of clock time and sleeps 10 ms of real time, so
     * the ViewModel's background work can finish. After 60 s of real time it fails with the last
     * state. It returns the state current when the loop ends.
     */
    private fun MainViewModel.await(what: String, done: (EpgState) -> Boolean): EpgState {
        val deadline = System.currentTimeMillis() + 60_000L
        while (!done(uiState.value)) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what: ${uiState.value}")
            AppHost.idle(50)
            Thread.sleep(10)
        }
        return uiState.value
    }

    @Test
    fun homeOpensTheSettingsScreenWithItsTabsAndProviders() {
        start()
        val texts = openSettings()
        // Passing the collected texts as the message shows what was on screen if a tab or provider
        // is missing.
        assertTrue(texts.toString(), texts.containsAll(SETTINGS_TABS + listOf("Stand-in TV", "Add provider", "Sync all now")))
        AppHost.click(activity.window.decorView, "Updates")
        assertTrue(AppHost.awaitTexts(activity.window.decorView) { "Check for updates" in it }.contains("App updates"))
    }

    @Test
    fun aMessageStaysOnScreenAfterItShows() {
        start()
        openSettings()
        val view = activity.window.decorView
        AppHost.click(view, "Backup")
        AppHost.awaitTexts(view) { "Back up to Drive" in it }
        // The sign-in stand-in is signed out, so the Drive backup posts its message.
        AppHost.click(view, "Back up to Drive")
        assertTrue(AppHost.awaitTexts(view) { "Sign in to Google Drive first" in it }.contains("Sign in to Google Drive first"))
        // Ten steps of 100 ms advance the looper by a full second. The read that follows uses a
        // zero timeout and accepts at once, so the message must still be there without waiting.
        AppHost.idle(100, steps = 10)
        assertTrue(AppHost.awaitTexts(view, 0L) { true }.contains("Sign in to Google Drive first"))
    }

    @Test
    fun activatingAProviderMakesItLiveTvsSourceAndDeletingOneRemovesItsRows() {
        // Added before launch so the ViewModel lists it. Only the first provider is synced.
        val second = AppHost.addProvider("Second", standIn.base)
        val vm = start()
        vm.activateProvider(second)
        vm.await("the second provider live") { it.activeLiveSource == ActiveLiveSource.ProviderSource(second) }
        vm.deleteProvider(providerId)
        vm.await("the first provider gone") { state -> state.providers.none { it.id == providerId } }
        // The first provider's channels came from the sync in start(), so a count of zero shows
        // that deletion removed its rows.
        assertEquals(0, db.count("SELECT COUNT(*) FROM channels WHERE provider_id = ?", providerId))
    }

    @Test
    fun twoPlaylistsCombinedBecomeTheLiveSourceAndTakeANewName() {
        val playlist = standIn.base + "/get.php?username=demo&password=demo&type=m3u_plus&output=ts"
        val a = db.addProvider(ProviderType.M3U, "", playlist)
        // Two M3U providers with empty names and the same playlist URL on standIn.
        val b = db.addProvider(ProviderType.M3U, "", playlist)
        val vm = start()
        // The members are listed in the order 0 and 1; the completion callback is unused.
        vm.createCombinedSource("All", listOf(CombinedM3uProfileMember(a, "A", true, 0), CombinedM3uProfileMember(b, "B", true, 1))) {}
        // Waits until there is exactly one combined source with both members, so single() cannot
        // fail.
        val created = vm.await("the combined source") { it.combinedSources.singleOrNull()?.members?.size == 2 }.combinedSources.single()
        assertEquals(listOf(a, b), created.members.map { it.providerId })
        // Creating the combined source is expected to make it the active live source as well.
        vm.await("the combined source live") { it.activeLiveSource == ActiveLiveSource.CombinedM3uSource(created.id) }
        vm.renameCombinedSource(created.id, "Everything")
        vm.await("the new name") { it.combinedSources.singleOrNull()?.name == "Everything" }
    }

    @Test
    fun anXmltvSourceIsAddedAssignedByPriorityAndMoved() {
        val vm = start()
        vm.addEpgSource("First", standIn.base + "/epg.xml")
        vm.addEpgSource("Second", standIn.base + "/xmltv.php?username=demo&password=demo")
        val sources = vm.await("two sources") { it.sourceList.size == 2 }.sourceList
        val provider = vm.uiState.value.providers.single()
        sources.forEach { source ->
            ProviderActionLambda2(vm, provider, 0).invoke(source.id)
            vm.await("${source.name} assigned") { state -> state.epgAssignments[providerId].orEmpty().any { it.epgSourceId == source.id } }
        }
        val first = sources.single { it.name == "First" }.id
        // sortedBy on "id != first" puts First ahead (false sorts before true). The expected [1,
        // 2] therefore means First holds priority 1 and Second holds priority 2.
        assertEquals(listOf(1, 2), vm.uiState.value.epgAssignments.getValue(providerId).sortedBy { it.epgSourceId != first }.map { it.priority })
        // Applied with 3 to First, the test expects First to end at priority 2.
        ProviderActionLambda2(vm, provider, 3).invoke(first)
        vm.await("First moved down") { state -> state.epgAssignments.getValue(providerId).single { it.epgSourceId == first }.priority == 2 }
    }

    @Test
    fun aPinIsSetFromThePreferencesAndGuardsTheProtectionLevel() {
        val vm = start()
        openSettings()
        val view = activity.window.decorView
        AppHost.click(view, "Preferences")
        AppHost.awaitTexts(view) { "Change PIN" in it }
        AppHost.click(view, "Change PIN")
        AppHost.awaitTexts(view) { "Save PIN" in it }
        // With no PIN stored, the first commit's default PIN is the current one.
        AppHost.type(view, "Current PIN", "5555")
        AppHost.type(view, "New PIN", "1234")
        AppHost.click(view, "Save PIN")
        vm.await("the PIN") { it.settings.hasParentalPin }
        // Stored as a PBKDF2 hash with its salt, which the PIN matches and another does not.
        val stored = runBlocking { settings.getPinCredentials() }!!
        // The salt is stored Base64-encoded and decoded here to hash with it again.
        val salt = java.util.Base64.getDecoder().decode(stored.salt)
        assertEquals(stored.hash, PreferencesRepository.hashPin("1234", salt))
        assertFalse(stored.hash == PreferencesRepository.hashPin("1235", salt))
        // A wrong PIN changes nothing; the right one sets the level.
        assertEquals("Incorrect PIN", runBlocking { vm.setParentalControlLevel("5555", 1) })
        assertEquals(null, runBlocking { vm.setParentalControlLevel("1234", 1) })
        assertEquals(1, vm.await("the level") { it.settings.parentalControlLevel == 1 }.settings.parentalControlLevel)
        // Five wrong tries lock the PIN out: the right one is refused for 15 minutes.
        runBlocking { repeat(5) { settings.verifyPin("0000") } }
        assertEquals("Incorrect PIN", runBlocking { vm.changeParentalPin("1234", "4321") })
        // The lockout end is stored in epoch milliseconds. Asking for more than now plus 14
        // minutes leaves a minute's slack for a 15-minute lock set just before this check.
        assertTrue(settings.pinPreferences.getLong("pin_lockout_until_ms", 0L) > System.currentTimeMillis() + 14 * 60_000L)
    }

    @Test
    fun thePreferencesReachTheSettingsThroughTheirFlows() {
        val vm = start()
        vm.setLandingDestination(AppLandingDestination.LIVE_TV)
        vm.setPlaybackSpeed(1.5f)
        // Both values must appear in one emitted state, which shows the two preference flows are
        // combined into the settings.
        val folded = vm.await("the folded settings") { it.settings.landingDestination == AppLandingDestination.LIVE_TV && it.settings.playbackSpeed == 1.5f }
        assertEquals(listOf(providerId), folded.settings.providers.map { it.id })
        // Read straight from the DataStore flow, showing the setter persisted the value and not
        // just the UI state.
        assertEquals(AppLandingDestination.LIVE_TV, runBlocking { settings.landingDestination.first() })
    }

    @Test
    fun aColourKeyIsStoredUnderItsProfileAndButton() {
        val vm = start()
        vm.setRemoteShortcut(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE, RemoteShortcutSelection.Explicit(RemoteShortcutAction.HIDE_CATEGORY))
        // The key counts as stored once the selection is no longer ProfileDefault.
        val state = vm.await("the stored key") { it.remoteShortcuts.selection(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE) != RemoteShortcutSelection.ProfileDefault }
        assertEquals(RemoteShortcutAction.HIDE_CATEGORY, state.remoteShortcuts.resolvedAction(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE))
        // The key name lowercases the profile and the button; the value stored is the action's
        // enum name.
        val stored = runBlocking { settings.dataStore.data.first()[stringPreferencesKey("remote_shortcut_browse_blue")] }
        assertEquals("HIDE_CATEGORY", stored)
        // Following GLOBAL is stored as such; the profile's own default removes the key.
        vm.setRemoteShortcut(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE, RemoteShortcutSelection.GlobalDefault)
        vm.await("global") { it.remoteShortcuts.selection(RemoteShortcutProfile.BROWSE, RemoteColorButton.BLUE) == RemoteShortcutSelection.GlobalDefault }
        vm.setRemoteShortcut(RemoteShortcutProfile.GLOBAL, RemoteColorButton.RED, RemoteShortcutSelection.GlobalDefault)
        // Removing a key changes no state that could be awaited, so the looper is advanced 600 ms
        // (3 × 200) before the store is read.
        AppHost.idle(200, steps = 3)
        assertEquals(null, runBlocking { settings.dataStore.data.first()[stringPreferencesKey("remote_shortcut_global_red")] })
    }

    @Test
    fun theRecordingFolderIsShown() {
        runBlocking {
            // Saved before start() so the ViewModel finds the folder when it first loads.
            db.recordingStorageDao().saveStorage(
                RecordingStorageEntity(treeUri = "content://tree/recordings", displayName = "USB drive", fileNamePattern = "%t", retentionDays = 30,
                    maxSimultaneousRecordings = 2, updatedAtMillis = 1L),
            )
        }
        val vm = start()
        assertEquals("USB drive", vm.await("the recording folder") { it.recordingStorageDisplayName != null }.recordingStorageDisplayName)
    }

    @Test
    fun anUpdateFromTheReleaseServerIsFoundDownloadedAndHandedToTheInstaller() {
        val vm = start()
        vm.checkForAppUpdates()
        // release.json on standIn must name 1.1.0, and the check must have finished.
        val found = vm.await("the release") { it.settings.latestVersion == "1.1.0" && !it.isCheckingForUpdate }
        // The text may arrive in either field, so the first one that is set is compared.
        assertEquals("Version 1.1.0 is available", found.message ?: found.statusMessage)
        vm.downloadLatestUpdate()
        vm.await("the download") { it.activeDownload.status == DownloadState.Downloaded }
        vm.installDownloadedUpdate()
        // The install step starts an activity from the application context; here that is a VIEW of
        // an APK.
        val intent = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
    }

    @Test
    fun aSavedCrashIsShownAtTheNextStartAndCanBeDeleted() {
        // Written before launch so the next start finds the saved report.
        CrashReporter.write(AppHost.app, Thread.currentThread(), IllegalStateException("boom"))
        val vm = start()
        assertTrue(vm.uiState.value.crashReport.exception.contains("IllegalStateException: boom"))
        openSettings()
        // The report opens in its dialog (a window of its own) with the dialog's Delete (CrashReportActions).
        var dialog = ShadowDialog.getLatestDialog()
        while (dialog == null) {
            AppHost.idle(100)
            dialog = ShadowDialog.getLatestDialog()
        }
        val view = dialog.window!!.decorView
        assertTrue(AppHost.awaitTexts(view) { "Delete" in it }.contains("The app closed unexpectedly"))
        AppHost.click(view, "Delete")
        // Checked right after the click, so the delete must be done within the click's own idling.
        assertFalse(CrashReporter.crashLogFile(AppHost.app).exists())
        AppHost.idle(100, steps = 5)
        // The dialog is given another 500 ms of looper time to close.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun maintenanceRunsAndReportsTheTables() {
        val vm = start()
        vm.runDatabaseMaintenance()
        val run = vm.await("the maintenance run") { it.databaseMaintenance != null }.databaseMaintenance!!
        // Six rows: the channels the sync stored for the one provider.
        assertEquals(6L, run.channelRows)
        assertTrue(vm.await("the stats") { it.databaseStats != null }.databaseStats!!.endsWith("KB free"))
    }

    @Test
    fun theSpeedTestMeasuresTheStandInsFile() {
        val vm = start()
        vm.runSpeedTest()
        // Also stops on a message, so a failed test ends early and the message appears in the
        // assertion.
        val test = vm.await("the speed test") { it.speedTest != null || it.message != null }.speedTest
        assertTrue(vm.uiState.value.message.toString(), test != null && test.megabitsPerSecond > 0)
    }

    @Test
    fun aCustomCategoryAddedTwiceIsRefused() {
        val vm = start()
        vm.addCustomCategory("Kids")
        vm.await("Kids added") { "Kids" in it.categoryNames }
        // Differs from "Kids" only in case and a trailing space. The refusal's text echoes the
        // trimmed lowercase name.
        vm.addCustomCategory("kids ")
        assertEquals("kids already exists", vm.await("the refusal") { it.statusMessage?.contains("exists") == true }.statusMessage)
        assertEquals(1, vm.uiState.value.categoryNames.count { it.equals("kids", ignoreCase = true) })
        // A blank name gets its own message instead of being added.
        vm.addCustomCategory("  ")
        assertEquals("Enter a name", vm.await("the blank name") { it.statusMessage?.startsWith("Enter") == true }.statusMessage)
    }

    @Test
    fun theLandingSettingMovesTheStart() {
        // The landing destination is set before the sync and the launch. start() is not used, so
        // no ViewModel is taken and no URLs are redirected.
        runBlocking { settings.setLandingDestination(AppLandingDestination.SETTINGS) }
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        activity = AppHost.launch().also { controllers += it }.get()
        val texts = AppHost.awaitTexts(activity.window.decorView, 60_000L) { "Add provider" in it }
        // The first screen must be settings: "Add provider" is shown and home's "6 channels" is
        // not.
        assertTrue(texts.toString(), "Add provider" in texts && "6 channels" !in texts)
    }
}
