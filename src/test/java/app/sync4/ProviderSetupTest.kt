/*
 * Tests PlaylistViewModel's setup flows against a ProviderStandIn server under Robolectric. Each
 * test builds the view model over the TestComponent's graph, submits a provider form and runs the
 * main looper until the state reports success or an error. On success, the stored provider row,
 * its synced channels and the unique ProviderSyncWorker work are checked through SQL and
 * WorkManager. start installs TestKeyStore before the component starts; stop shuts the server down
 * and closes the database. Edit prefill and the M3U file import's finishing step are driven by
 * calling ProviderSettingsSync and ProviderImportContinuation directly.
 */
package app.sync4

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.TestComponent
import com.evvonia.data.sync.column
import com.evvonia.data.sync.count
import com.evvonia.data.sync.startTestComponent
import com.evvonia.domain.model.StalkerAuthMode
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import library.LibraryStateHolder
import library.ProviderCatalogMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefsStore
import recording.RecordingStatusTracker
import recording.RecordingSyncQueue
import importing.TextImportSource

/**
 * Provider setup through PlaylistViewModel, built as SwitchingProvider2 case 12 builds it, the way
 * the setup screen drives it, against the provider stand-in: each submit ends with the provider
 * stored as the active one and its channels synced by ProviderSyncWorker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class ProviderSetupTest {
    private lateinit var component: TestComponent
    private lateinit var server: ProviderStandIn
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so it reads the component assigned in start; reading it before start throws
     * because component is lateinit.
     */
    private val db get() = component.db

    @Before fun start() {
        // Installed before startTestComponent, so the component is built with it already in place.
        TestKeyStore.install()
        component = startTestComponent()
        server = ProviderStandIn()
    }

    @After fun stop() {
        server.stop()
        component.db.close()
    }

    /**
     * Builds a fresh view model on each call; the Xtream test uses a second one to reopen the
     * saved provider.
     */
    private fun viewModel(): PlaylistViewModel {
        val graph = component.graph
        return PlaylistViewModel(
            graph.providers,
            graph.combined,
            ProviderCatalogMapper(TextImportSource(), graph.providers),
            LibraryStateHolder(object : RecordingSyncQueue {}),
            object : RecordingStatusTracker {},
            PrefsStore(context),
        )
    }

    /** Runs the main looper until the submit has ended. */
    private fun PlaylistViewModel.outcome(): ProviderSetupState {
        // Polls for up to 120_000 ms, running 50 ms of main looper per pass. A state counts as
        // ended once loading stops with either saveSuccess or an errorMessage; on timeout it
        // throws with the last state.
        val deadline = System.currentTimeMillis() + 120_000L
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val state = uiState.value
            if (!state.isLoading && (state.saveSuccess || state.errorMessage != null)) return state
            Thread.sleep(10)
        }
        throw AssertionError("setup did not end: ${uiState.value}")
    }

    private fun assertSyncedThroughTheWorker(state: ProviderSetupState, type: String) {
        assertTrue(state.onboardingComplete)
        assertEquals(ConnectionStatus.READY, state.connectionStatus)
        val id = state.savedProviderId!!
        // type and is_active joined with a space: exactly one row for the id, of the given type
        // and with is_active 1.
        assertEquals(listOf("$type 1"), db.column("SELECT type || ' ' || is_active FROM providers WHERE id = ?", id))
        // The provider must end with six channel rows after the worker's sync.
        assertEquals(6, db.count("SELECT COUNT(*) FROM channels WHERE provider_id = ?", id))
        // Looks the work up under ProviderSyncWorker.uniqueName(id); a single SUCCEEDED entry
        // shows the sync ran once through the worker.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(ProviderSyncWorker.uniqueName(id)).get()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work.map { it.state })
    }

    @Test
    fun xtreamAccountIsConnectedStoredAndSynced() {
        val vm = viewModel()
        vm.save(server.base.removePrefix("http://"), " demo ", "demo", "Harbour TV", "", "")
        val state = vm.outcome()
        assertSyncedThroughTheWorker(state, "XTREAM_CODES")
        assertEquals(listOf("Harbour TV|${server.base}|demo"), db.column("SELECT name || '|' || server_url || '|' || username FROM providers"))
        // The stored password text must begin with enc:v1:, so the column does not hold the typed
        // password as given.
        assertTrue("the password is stored encrypted", db.column("SELECT password FROM providers").single()!!.startsWith("enc:v1:"))
        // Movies are synced as well: three rows.
        assertEquals(3, db.count("SELECT COUNT(*) FROM movies"))

        // Opened again for editing, the form is prefilled from the stored entry, on its tab.
        val edit = viewModel()
        // ProviderSettingsSync loads the saved provider into the new view model; the loop then
        // waits up to 10_000 ms for isEditing.
        runBlocking { ProviderSettingsSync(edit, state.savedProviderId!!).run() }
        val until = System.currentTimeMillis() + 10_000L
        while (!edit.uiState.value.isEditing && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        val prefilled = edit.uiState.value
        // selectedTab holds the ordinal of the provider type's tab, XTREAM here.
        assertEquals(listOf(true, "Harbour TV", server.base, "demo", ProviderType.XTREAM.ordinal),
            listOf(prefilled.isEditing, prefilled.name, prefilled.serverUrl, prefilled.username, prefilled.selectedTab))
    }

    @Test
    fun stalkerPortalSignsInWithTheMacAndIsSynced() {
        val vm = viewModel()
        // Submits MAC_ONLY with the portal address, a dash-separated lower-case MAC and every
        // other field empty.
        vm.submitProvider(StalkerAuthMode.MAC_ONLY, "${server.base}/c/", "00-1a-79-00-00-01", "", "", "", "", "", "", "", "", "", "")
        val state = vm.outcome()
        assertSyncedThroughTheWorker(state, "STALKER_PORTAL")
        // The MAC is stored normalised: 00-1a-79-00-00-01 becomes 00:1A:79:00:00:01, with colons
        // and upper-case letters.
        assertEquals(listOf("00:1A:79:00:00:01|MAC_ONLY"), db.column("SELECT stalker_mac_address || '|' || stalker_auth_mode FROM providers"))
    }

    @Test
    fun m3uPlaylistAddressIsAddedAndSynced() {
        val vm = viewModel()
        // The M3U tab is chosen before submitting the playlist address with an empty name and
        // empty other fields.
        vm.selectTab(ProviderType.M3U_URL)
        vm.submitCredentials("${server.base}/get.php?username=demo&password=demo&type=m3u_plus&output=ts", "", "", "")
        val state = vm.outcome()
        assertSyncedThroughTheWorker(state, "M3U")
        // Three categories are stored, listed here by name.
        assertEquals(listOf("Kids", "News", "Sport"), db.column("SELECT name FROM categories ORDER BY name"))
    }

    @Test
    fun m3uFileIsCopiedAddedSyncedAndOldCopiesArePruned() {
        // The picked file holds the playlist the server returns for the M3U address, read over
        // HTTP into the cache directory.
        val picked = File(context.cacheDir, "picked.m3u").apply {
            writeText(URL("${server.base}/get.php?username=demo&password=demo&type=m3u_plus&output=ts").readText())
        }
        val store = PrefsStore(context)
        // An earlier copy in the playlist directory that no provider uses; the finishing step must
        // remove it.
        val stale = File(store.playlistDirectory.apply { mkdirs() }, "m3u_1.m3u").apply { writeText("#EXTM3U\n") }
        val vm = viewModel()
        vm.selectTab(ProviderType.M3U_FILE)
        vm.importM3uFile(Uri.fromFile(picked).toString())
        // Waits until the import has stopped loading and has set m3uUrl to the copy.
        while (vm.uiState.value.isLoading || vm.uiState.value.m3uUrl.isEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val copy = vm.uiState.value.m3uUrl
        assertTrue(copy, copy.startsWith("file://" + store.playlistDirectory.absolutePath + "/m3u_"))

        vm.submitCredentials(copy, "Local list", "", "")
        val state = vm.outcome()
        assertSyncedThroughTheWorker(state, "M3U")
        assertEquals(listOf("Local list|$copy"), db.column("SELECT name || '|' || m3u_url FROM providers"))

        // The finishing step keeps the copy the provider uses and removes the one no provider uses.
        var finished = false
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread checks; the owner is set to
            // RESUMED before the continuation receives its lifecycle.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        runBlocking {
            // Runs inside runBlocking with the onboarding state, the copy, the cleanup function,
            // the playlist directory, the lifecycle, the completion callback and the view model's
            // current local M3U addresses.
            ProviderImportContinuation(
                state.onboarding, context, copy, ::cleanupOldImportedM3uFilesAsync, store.playlistDirectory,
                owner.lifecycle, { finished = true }, vm.localM3uUrls.value,
            )
        }
        assertTrue(finished)
        assertFalse(stale.exists())
        // The directory now holds only the new copy, whose name is taken from the URI's path.
        assertEquals(listOf(File(Uri.parse(copy).path!!).name), store.playlistDirectory.list()!!.toList())
    }

    @Test
    fun aWrongPasswordShowsTheServersRefusalAndStoresNothing() {
        val vm = viewModel()
        // The right username with a wrong password; the name and other fields are empty.
        vm.save(server.base, "demo", "not-the-password", "", "", "")
        val state = vm.outcome()
        // error carries the server's refusal text, and the following assertions show that no
        // provider id, onboarding or provider row results.
        assertEquals("Wrong username or password", state.error)
        assertNull(state.savedProviderId)
        assertFalse(state.onboardingComplete)
        assertEquals(0, db.count("SELECT COUNT(*) FROM providers"))
    }
}
