/*
 * Checks the dashboard ViewModel from DashboardFixture, whose setup has already synced one Xtream
 * provider with ProviderSyncWorker. libraryStats and uiState fill in asynchronously, so each test
 * polls waitUntil before asserting. History written with fixture.watch drives the
 * continue-watching shelf. The sync tests point the provider at a changed catalogue or make a
 * combined source active, then check what sync() refreshed.
 */
package app.dashboard

import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.column
import com.evvonia.data.sync.count
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.runBlocking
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
        // Each count arrives on its own (0 until its query has run).
        fixture.waitUntil("the counts") { vm.libraryStats.value.let { it.liveChannelCount > 0 && it.movieLibraryCount > 0 && it.seriesLibraryCount > 0 } }

        val state = vm.uiState.value
        assertEquals("XTREAM_CODES", state.provider?.name)
        val stats = vm.libraryStats.value
        // Six live channels, three movies and two series, as the setup's sync stored them.
        assertEquals(listOf(6, 3, 2), listOf(stats.liveChannelCount, stats.movieLibraryCount, stats.seriesLibraryCount))
        // lastSyncedAt is in epoch milliseconds; being within two minutes of now ties it to the
        // sync run in setup.
        assertTrue("synced just now", System.currentTimeMillis() - state.providerHealth.lastSyncedAt < 120_000L)
        assertEquals(listOf("Northbound Express", "Paper Moons", "The Lighthouse Keeper"), state.recentMovies.map { it.title }.sorted())
    }

    @Test
    fun continueWatchingListsThePartlyWatchedMoviesNewestFirst() {
        fixture.watch("Paper Moons", at = 2_000L, position = 1_200_000L)
        // Both use the fixture's default duration of 6_000_000 ms: 1_200_000 gives a progress of
        // 0.2 and 300_000 gives 0.05.
        fixture.watch("The Lighthouse Keeper", at = 3_000L, position = 300_000L)
        // Watched to the end: no longer "continue watching".
        fixture.watch("Northbound Express", at = 4_000L, position = 5_950_000L)
        val vm = fixture.viewModel()
        fixture.waitUntil("the shelf") { vm.uiState.value.continueWatching.isNotEmpty() }

        val shelf = vm.uiState.value.continueWatching
        // Newest by the at value comes first: Lighthouse (3_000) before Paper Moons (2_000).
        // Northbound (at 4_000, 5_950_000 of 6_000_000 ms) is left out.
        assertEquals(listOf("The Lighthouse Keeper", "Paper Moons"), shelf.map { it.title })
        assertEquals(listOf(0.05f, 0.2f), shelf.map { it.progress })
        assertEquals(2, vm.libraryStats.value.continueWatchingCount)

        // Watching the older one again brings it to the front.
        fixture.watch("Paper Moons", at = 5_000L, position = 1_800_000L)
        // Paper Moons now has at = 5_000, newer than 3_000, and 1_800_000 ms puts its progress at
        // 0.3.
        fixture.waitUntil("the new order") { vm.uiState.value.continueWatching.firstOrNull()?.title == "Paper Moons" }
        assertEquals(listOf("Paper Moons", "The Lighthouse Keeper"), vm.uiState.value.continueWatching.map { it.title })
    }

    @Test
    fun syncNowRunsTheProvidersSync() {
        val vm = fixture.viewModel()
        // Waiting for the movie count ensures the first sync's state is loaded before lastSyncedAt
        // is read for comparison.
        fixture.waitUntil("the dashboard") { vm.libraryStats.value.movieLibraryCount == 3 }
        val firstSync = vm.uiState.value.providerHealth.lastSyncedAt

        // The provider drops a movie; only a new sync can bring that to the dashboard.
        val changed = ProviderStandIn { catalogue ->
            catalogue.getAsJsonArray("movies").let { it.remove(it.indexOfFirst { m -> m.asJsonObject["id"].asInt == 1003 }) }
        }
        // Added to the fixture's list so that close() stops this server too.
        fixture.standIns += changed
        // Raw SQL points the provider's server_url at the changed catalogue without telling the
        // ViewModel, so only the sync can bring the change in.
        fixture.graph.db.openHelper.writableDatabase.execSQL("UPDATE providers SET server_url = ? WHERE id = ?", arrayOf(changed.base, fixture.providerId))

        vm.sync()
        // Checked as soon as sync() returns, without idling the looper, so the flag has to be set
        // synchronously.
        assertTrue(vm.isSyncing.value)
        // A non-null userMessage marks that the sync has reported its result.
        fixture.waitUntil("the sync") { !vm.isSyncing.value && vm.uiState.value.userMessage != null }

        assertEquals("Sync complete", vm.uiState.value.userMessage)
        fixture.waitUntil("the new counts") { vm.libraryStats.value.movieLibraryCount == 2 }
        // Paper Moons is the name missing from the re-synced table.
        assertEquals(listOf("Northbound Express", "The Lighthouse Keeper"), fixture.graph.db.column("SELECT name FROM movies ORDER BY name"))
        assertTrue(vm.uiState.value.providerHealth.lastSyncedAt > firstSync)
        assertEquals(false, vm.uiState.value.isSyncing)

        // Cleared without any wait, so this update is synchronous as well.
        vm.onMessageShown()
        assertEquals(null, vm.uiState.value.userMessage)
    }

    @Test
    fun syncNowOfACombinedSourceSyncsEachEnabledPlaylistOfIt() {
        val db = fixture.graph.db
        // Each M3U provider points at the same playlist URL on the fixture's first server.
        val playlist = fixture.standIns.first().base + "/get.php?username=demo&password=demo&type=m3u_plus&output=ts"
        fun m3u(name: String) = runBlocking {
            db.providerDao().insertProvider(ProviderEntity(name = name, type = ProviderType.M3U, m3uUrl = playlist))
        }
        val news = m3u("news")
        val sport = m3u("sport")
        val off = m3u("off")
        val profile = runBlocking {
            // Only the member for off is disabled; otherwise the three members are alike.
            val members = listOf(news, sport, off).map { CombinedM3uProfileMember(it, "", enabled = it != off, priority = 0) }
            val created = (fixture.graph.combined.createCombinedM3uSource("Mixed", members) as Result.Success<CombinedM3uProfile>).data
            // With the combined source active, sync() targets its playlists instead of the Xtream
            // provider.
            fixture.graph.combined.setActiveSource(ActiveLiveSource.CombinedM3uSource(created.id))
            created
        }
        val vm = fixture.viewModel()
        fixture.waitUntil("the combined source") { vm.uiState.value.currentCombinedProfileId == profile.id }
        // Kept so the stored value can be compared after the sync.
        val xtreamSyncedAt = vm.uiState.value.providerHealth.lastSyncedAt

        vm.sync()
        fixture.waitUntil("the sync") { !vm.isSyncing.value && vm.uiState.value.userMessage != null }

        assertEquals("Sync complete", vm.uiState.value.userMessage)
        val channels = listOf(news, sport, off).map { db.count("SELECT COUNT(*) FROM channels WHERE provider_id = ?", it) }
        // Each enabled playlist yields six channels; the disabled one yields none.
        assertEquals(listOf(6, 6, 0), channels)
        // The active provider itself is not part of the combined source: it was left alone.
        assertEquals(xtreamSyncedAt.toString(), db.column("SELECT last_synced_at FROM providers WHERE id = ?", fixture.providerId).single())
    }
}
