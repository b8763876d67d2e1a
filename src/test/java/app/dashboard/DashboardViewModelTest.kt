package app.dashboard

import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.column
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen's ViewModel over a provider from the stand-in that the app's own sync filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class DashboardViewModelTest {
    private lateinit var fixture: DashboardFixture

    @Before fun start() {
        fixture = DashboardFixture()
    }

    @After fun stop() = fixture.close()

    @Test
    fun showsTheCataloguesCountsAndItsProvider() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the dashboard") { !vm.uiState.value.isLoading && vm.libraryStats.value.movieLibraryCount > 0 }

        val state = vm.uiState.value
        assertEquals("XTREAM_CODES", state.provider?.name)
        val stats = vm.libraryStats.value
        assertEquals(listOf(6, 3, 2), listOf(stats.liveChannelCount, stats.movieLibraryCount, stats.seriesLibraryCount))
        assertTrue("synced just now", System.currentTimeMillis() - state.providerHealth.lastSyncedAt < 120_000L)
        assertEquals(listOf("Northbound Express", "Paper Moons", "The Lighthouse Keeper"), state.recentMovies.map { it.title }.sorted())
    }

    @Test
    fun continueWatchingListsThePartlyWatchedMoviesNewestFirst() {
        fixture.watch("Paper Moons", at = 2_000L, position = 1_200_000L)
        fixture.watch("The Lighthouse Keeper", at = 3_000L, position = 300_000L)
        // Watched to the end: no longer "continue watching".
        fixture.watch("Northbound Express", at = 4_000L, position = 5_950_000L)
        val vm = fixture.viewModel()
        fixture.waitUntil("the shelf") { vm.uiState.value.continueWatching.isNotEmpty() }

        val shelf = vm.uiState.value.continueWatching
        assertEquals(listOf("The Lighthouse Keeper", "Paper Moons"), shelf.map { it.title })
        assertEquals(listOf(0.05f, 0.2f), shelf.map { it.progress })
        assertEquals(2, vm.libraryStats.value.continueWatchingCount)

        // Watching the older one again brings it to the front.
        fixture.watch("Paper Moons", at = 5_000L, position = 1_800_000L)
        fixture.waitUntil("the new order") { vm.uiState.value.continueWatching.firstOrNull()?.title == "Paper Moons" }
        assertEquals(listOf("Paper Moons", "The Lighthouse Keeper"), vm.uiState.value.continueWatching.map { it.title })
    }

    @Test
    fun syncNowRunsTheProvidersSync() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the dashboard") { vm.libraryStats.value.movieLibraryCount == 3 }
        val firstSync = vm.uiState.value.providerHealth.lastSyncedAt

        // The provider drops a movie; only a new sync can bring that to the dashboard.
        val changed = ProviderStandIn { catalogue ->
            catalogue.getAsJsonArray("movies").let { it.remove(it.indexOfFirst { m -> m.asJsonObject["id"].asInt == 1003 }) }
        }
        fixture.standIns += changed
        fixture.graph.db.openHelper.writableDatabase.execSQL("UPDATE providers SET server_url = ? WHERE id = ?", arrayOf(changed.base, fixture.providerId))

        vm.sync()
        assertTrue(vm.isSyncing.value)
        fixture.waitUntil("the sync") { !vm.isSyncing.value && vm.uiState.value.userMessage != null }

        assertEquals("Sync complete", vm.uiState.value.userMessage)
        fixture.waitUntil("the new counts") { vm.libraryStats.value.movieLibraryCount == 2 }
        assertEquals(listOf("Northbound Express", "The Lighthouse Keeper"), fixture.graph.db.column("SELECT name FROM movies ORDER BY name"))
        assertTrue(vm.uiState.value.providerHealth.lastSyncedAt > firstSync)
        assertEquals(false, vm.uiState.value.isSyncing)

        vm.onMessageShown()
        assertEquals(null, vm.uiState.value.userMessage)
    }
}
