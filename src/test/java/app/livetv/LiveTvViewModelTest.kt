/*
 * Exercises Live TV's ViewModel over the fixture's synced Xtream provider, reading vm.state and
 * polling with the fixture's waitUntil. Besides public calls such as selectCategory and
 * switchLiveSource, tests invoke the screen's handler classes directly with the ViewModel and the
 * arguments each takes. These are SelectCategoryById, CategoryFilterHandler, GroupActionHandler,
 * CategoryActionHandler, StoreActions, CategoryAction, RemoteColorKeyHandler and
 * ToggleStateAction. Where a test needs extra data, such as a group, history or an M3U playlist
 * synced by syncedPlaylist, it writes it through the graph before building the ViewModel, so the
 * first load includes it.
 */
package app.livetv

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.work.WorkInfo
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.addProvider
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.KeyEvent as AndroidKeyEvent

/** Live TV's ViewModel over a provider from the stand-in that the app's own sync filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class LiveTvViewModelTest {
    private lateinit var fixture: LiveTvFixture

    @Before fun start() {
        fixture = LiveTvFixture()
    }

    @After fun stop() = fixture.close()

    /**
     * single throws unless exactly one category has that name, so a missing or doubled category
     * fails the test here.
     */
    private fun LiveTvViewModel.category(name: String) = state.value.categories.single { it.name == name }

    private fun LiveTvViewModel.channelNames() = state.value.channels.map { it.name }

    @Test
    fun listsTheSpecialCategoriesAndOpensOnAllChannels() {
        // A user group with a channel in it and a watched channel, so that every kind of category is there.
        runBlocking {
            // A virtual group for LIVE content. The as-cast throws if creation fails.
            val group = (fixture.graph.favorites.createVirtualGroup(fixture.providerId, "Evening", ContentType.LIVE) as Result.Success).data
            // Putting Metro 24 in the group gives the group a count of 1.
            fixture.graph.favorites.addFavorite(fixture.providerId, fixture.channelId("Metro 24"), ContentType.LIVE, group.id)
        }
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels and the group's count") {
            // Waits for the count of 1, not only for the group's name.
            vm.state.value.channels.size == 6 && vm.state.value.categories.any { it.name == "Evening" && it.count == 1 }
        }

        val categories = vm.state.value.categories
        val groupId = categories.single { it.name == "Evening" }.id
        assertTrue("a group is its negated id", groupId < 0L)
        // The special ids come first: -999, then -998, then the group, then -1000000 for All
        // Channels.
        assertEquals(listOf(-999L, -998L, groupId, -1000000L), categories.take(4).map { it.id })
        // The provider's categories follow in the order Kids, News, Sport.
        assertEquals(listOf("Kids", "News", "Sport"), categories.drop(4).map { it.name })
        // All Channels counts all six channels.
        assertEquals(6, categories.single { it.id == -1000000L }.count)
        // With no default and nothing visited, All channels opens.
        assertEquals(-1000000L, vm.state.value.selectedCategory?.id)
    }

    @Test
    fun opensOnTheRoutesCategoryThenOnTheLastVisitedThenOnTheDefault() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the categories") { vm.state.value.categories.isNotEmpty() }
        val sport = vm.category("Sport")
        // The route's category (live_tv?categoryId=…) is selected.
        runBlocking { (SelectCategoryById(vm, sport.id, null) as suspend (kotlinx.coroutines.CoroutineScope) -> Unit)(this) }
        fixture.waitUntil("Sport's channels") { vm.channelNames() == listOf("Pitch Side", "Court Live") }
        // News becomes the last visited category, which the next ViewModel reads.
        vm.selectCategory(vm.category("News"))
        fixture.waitUntil("News") { vm.channelNames() == listOf("Harbour News", "Metro 24") }

        // Opening Live TV again restores the last visited category…
        val again = fixture.newViewModel()
        fixture.waitUntil("the last visited category") { again.state.value.selectedCategory?.name == "News" }
        assertEquals("News", again.state.value.lastVisitedCategory?.name)

        // …unless a default category is set.
        again.setDefaultCategory(again.category("Kids"))
        // The status message confirms the default, so the next ViewModel is built only after it is
        // saved.
        fixture.waitUntil("the default is kept") { again.state.value.statusMessage == "Set 'Kids' as default" }
        // The third ViewModel opens on the default, Kids, although News was visited last.
        val third = fixture.newViewModel()
        fixture.waitUntil("the default category") { third.state.value.selectedCategory?.name == "Kids" }
    }

    @Test
    fun showsACategorysChannelsWithTheirProgrammeAndSearchesThem() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the categories") { vm.state.value.categories.isNotEmpty() }
        vm.selectCategory(vm.category("News"))
        // Waits on both the count and a non-null programme on each channel.
        fixture.waitUntil("News with its programmes") { vm.state.value.channels.size == 2 && vm.state.value.channels.all { it.program != null } }

        val channels = vm.state.value.channels
        assertEquals(listOf("Harbour News", "Metro 24"), channels.map { it.name })
        // The channels carry the numbers 1 and 2.
        assertEquals(listOf(1, 2), channels.map { it.number })
        // Each shows the programme on now in the guide.
        val now = System.currentTimeMillis()
        // now is read after the wait, and each programme must still cover it: start <= now < end.
        assertTrue(channels.all { it.program!!.startTime <= now && now < it.program!!.endTime })
        // The channel search filters the category's list.
        CategoryFilterHandler(false, vm, 2)("metro")
        fixture.waitUntil("the search") { vm.channelNames() == listOf("Metro 24") }
    }

    @Test
    fun aChannelAddedToAGroupLeavesTheRowsWithTheirProgramme() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the categories") { vm.state.value.categories.isNotEmpty() }
        // Invoked with a name, this handler creates the Evening group.
        GroupActionHandler(vm, 0)("Evening")
        fixture.waitUntil("the group") { vm.state.value.categories.any { it.name == "Evening" } }
        vm.selectCategory(vm.category("News"))
        fixture.waitUntil("News with its programmes") { vm.state.value.channels.size == 2 && vm.state.value.channels.all { it.program != null } }
        // The list reports its rows on screen, as it does after each change of the list (StoreActions 0).
        val rows = { runBlocking { StoreActions(vm, 0).emit(vm.state.value.channels.map { it.id } to null) } }
        rows()
        // Adds the first News channel, Harbour News, to Evening.
        CategoryActionHandler(vm, vm.state.value.channels.first(), 0)(vm.category("Evening"))
        // The list keeps both rows after the add.
        fixture.waitUntil("the channel added") { vm.state.value.statusMessage == "Added Harbour News to Evening" && vm.state.value.channels.size == 2 }
        // The rows are reported again after the change, then the programmes must be back on every
        // row.
        rows()
        fixture.waitUntil("the rows' programmes") { vm.state.value.channels.size == 2 && vm.state.value.channels.all { it.program != null } }
    }

    /** A playlist from the stand-in's get.php for the demo user with [query], synced by the app's own worker. */
    private fun syncedPlaylist(query: String): Long {
        // The playlist URL carries the demo credentials plus query. The provider row exists before
        // the sync reads it.
        val playlist = fixture.graph.db.addProvider(ProviderType.M3U, "", m3uUrl = "${fixture.standIn.base}/get.php?username=demo&password=demo&$query")
        // The sync must succeed before the id is returned.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(playlist)).state)
        return playlist
    }

    @Test
    fun allChannelsOfAPlaylistWithoutGroupsCountsItsChannels() {
        // A plain m3u playlist, the one without groups that this test is about.
        val playlist = syncedPlaylist("type=m3u&output=ts")
        // Activated before the ViewModel is built, so it opens on this playlist.
        runBlocking { fixture.graph.providers.activateProvider(playlist) }
        val vm = fixture.viewModel()
        fixture.waitUntil("the playlist's channels") { vm.state.value.provider?.id == playlist && vm.state.value.channels.size == 6 }
        // All Channels still counts all six channels when there are no groups.
        assertEquals(6, vm.category("All Channels").count)
    }

    @Test
    fun switchesTheLiveSourceToACombinedPlaylist() {
        val playlist = syncedPlaylist("type=m3u_plus&output=ts")
        val profile = runBlocking {
            (fixture.graph.combined.createCombinedM3uSource("Both", listOf(CombinedM3uProfileMember(playlist, "M3U", true, 0))) as Result.Success).data
        }
        val vm = fixture.viewModel()
        // isCombinedSource is false while the Xtream provider is still active.
        fixture.waitUntil("the provider's categories") { vm.state.value.categories.any { it.name == "Sport" } && !vm.state.value.isCombinedSource }

        // The choices are the M3U playlist and the combined source (the Xtream account is not one).
        fixture.waitUntil("the live sources") { vm.state.value.liveSources.map { it.title } == listOf("M3U", "Both") }
        // switchLiveSource takes the source object of the Both entry.
        vm.switchLiveSource(vm.state.value.liveSources.single { it.title == "Both" }.source)
        fixture.waitUntil("the combined source") { vm.state.value.isCombinedSource && vm.state.value.activeSourceLabel == "Both" }
        // Waits for a Sport category, matched ignoring case.
        fixture.waitUntil("its categories") { vm.state.value.categories.any { it.name.equals("sport", ignoreCase = true) } }
        // Three special ids lead the combined source's list.
        assertEquals(listOf(-999L, -998L, -1000000L), vm.state.value.categories.take(3).map { it.id })
        // No single provider is set under a combined source.
        assertEquals(null, vm.state.value.provider)
    }

    @Test
    fun aCombinedSourceListsTheRecentChannelsOfAllItsPlaylistsNewestFirst() {
        // Two syncs of the same feed give two providers, each with its own channel rows.
        val playlists = listOf("type=m3u_plus&output=ts", "type=m3u_plus&output=ts&copy=2").map { syncedPlaylist(it) }
        // Saves a LIVE history entry at time at for the named channel of one playlist. The id is
        // looked up within that playlist so the two copies are told apart.
        fun watched(playlist: Long, name: String, at: Long) = runBlocking {
            val id = fixture.graph.db.column("SELECT id FROM channels WHERE name = ? AND provider_id = ?", name, playlist).single()!!.toLong()
            fixture.graph.history.savePlaybackHistory(PlaybackHistory(id, ContentType.LIVE, playlist, name, "http://127.0.0.1/x.ts", at))
        }
        // Court Live is at 1_000 and Metro 24 at 2_000, so Metro 24 is the newer one.
        watched(playlists[0], "Court Live", at = 1_000L)
        watched(playlists[1], "Metro 24", at = 2_000L)
        // Each playlist becomes a member, titled M3U 0 and M3U 1.
        runBlocking { fixture.graph.combined.createCombinedM3uSource("Both", playlists.mapIndexed { i, id -> CombinedM3uProfileMember(id, "M3U $i", true, i) }) }
        val vm = fixture.viewModel()
        fixture.waitUntil("the live sources") { vm.state.value.liveSources.any { it.title == "Both" } }
        vm.switchLiveSource(vm.state.value.liveSources.single { it.title == "Both" }.source)
        // Two recent channels, one from each playlist.
        fixture.waitUntil("the combined source's recent channels") { vm.state.value.isCombinedSource && vm.state.value.recentChannels.size == 2 }
        // Newest first: 2_000 comes before 1_000.
        assertEquals(listOf("Metro 24", "Court Live"), vm.state.value.recentChannels.map { it.name })
    }

    @Test
    fun hidesAChannelAndListsItUnderTheHiddenChannels() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        val metro = vm.state.value.channels.single { it.name == "Metro 24" }

        // Called with the channel, this handler hides Metro 24.
        GroupActionHandler(vm, 3)(metro)
        fixture.waitUntil("the hidden channel") { vm.state.value.hiddenChannels.map { it.name } == listOf("Metro 24") }
        // The channel list drops from six to five.
        fixture.waitUntil("the list without it") { "Metro 24" !in vm.channelNames() && vm.channelNames().size == 5 }

        // unhideChannel brings the channel back and empties hiddenChannels.
        vm.unhideChannel(metro)
        fixture.waitUntil("it back") { "Metro 24" in vm.channelNames() && vm.state.value.hiddenChannels.isEmpty() }
    }

    @Test
    fun pinsHidesProtectsAndNamesCategories() {
        val vm = fixture.viewModel()
        // Six categories: the three special ones and the provider's three.
        fixture.waitUntil("the categories") { vm.state.value.categories.size == 6 }
        // A pinned category goes first among the provider's.
        vm.toggleCategoryPin(vm.category("Sport"))
        // drop(3) skips the special categories, so Sport leads the provider's.
        fixture.waitUntil("Sport first") { vm.state.value.categories.drop(3).first().name == "Sport" }
        assertTrue(vm.category("Sport").id in vm.state.value.favoriteCategoryIds)
        // A hidden category leaves the list for the hidden list, and its channels leave All channels.
        vm.hideCategory(vm.category("Kids"))
        fixture.waitUntil("Kids hidden") { vm.state.value.hiddenCategories.map { it.name } == listOf("Kids") }
        assertFalse(vm.state.value.categories.any { it.name == "Kids" })
        // All Channels drops from six to four, so Kids held two channels.
        fixture.waitUntil("All channels without Kids") { vm.state.value.channels.size == 4 }
        vm.unhideCategory(vm.state.value.hiddenCategories.single())
        fixture.waitUntil("Kids back") { vm.state.value.categories.any { it.name == "Kids" } }
        // Protecting asks for the PIN afterwards.
        vm.toggleCategoryLock(vm.category("News"))
        // toggleCategoryLock marks News as user protected.
        fixture.waitUntil("News protected") { vm.category("News").isUserProtected }
        // A group is created, renamed and takes a channel.
        GroupActionHandler(vm, 0)("Evening")
        fixture.waitUntil("the group") { vm.state.value.categories.any { it.name == "Evening" } }
        // Writes the state directly so that selectedGroup points at Evening before the rename
        // handler runs.
        vm.state.value = vm.state.value.copy(selectedGroup = vm.category("Evening"))
        // Renames Evening to Late.
        GroupActionHandler(vm, 1)("Late")
        fixture.waitUntil("the renamed group") { vm.state.value.categories.any { it.name == "Late" } }
        // Adds the first channel of the current list to Late.
        CategoryActionHandler(vm, vm.state.value.channels.first(), 0)(vm.category("Late"))
        // Only the status message is checked here: it must end with "to Late".
        fixture.waitUntil("its channel") { vm.category("Late").let { vm.state.value.statusMessage?.endsWith("to Late") == true } }
        // Reserved and duplicate names are refused.
        GroupActionHandler(vm, 0)("favorites")
        // The refusal is read at once, without waiting, and must equal the group_protected_name
        // string.
        assertEquals(fixture.context.getString(com.evvonia.app.R.string.group_protected_name), vm.state.value.statusMessage)
    }

    @Test
    fun clearsRecent() {
        runBlocking {
            // One history entry for Court Live at 1_000, saved before the ViewModel exists.
            fixture.graph.history.savePlaybackHistory(
                PlaybackHistory(fixture.channelId("Court Live"), ContentType.LIVE, fixture.providerId, "Court Live", "http://127.0.0.1/x.ts", 1_000L),
            )
        }
        val vm = fixture.viewModel()
        // The recent channels and the categories come from two flows: Recent counts its channel once both are in.
        fixture.waitUntil("Recent") {
            vm.state.value.recentChannels.map { it.name } == listOf("Court Live") && vm.state.value.categories.any { it.name == "Recent" && it.count == 1 }
        }
        // CategoryAction on Recent clears the recent channels.
        CategoryAction(vm.category("Recent"), vm).invoke()
        fixture.waitUntil("Recent cleared") { vm.state.value.recentChannels.isEmpty() }
    }

    @Test
    fun aColourKeyOnAFocusedChannelRunsItsShortcut() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        val pitch = vm.state.value.channels.single { it.name == "Pitch Side" }
        // One holder, with Pitch Side as a ChannelTarget, is passed for several of the handler's
        // parameters.
        val focused = mutableStateOf<SidebarItem?>(ChannelTarget(pitch))
        // The lambda runs each action on its target at once.
        val handler = RemoteColorKeyHandler(
            false, false, { false }, mutableStateOf(vm.state.value.remoteShortcuts), focused, vm,
            { target, action, _ -> action(target) }, {}, focused, focused, {}, mutableStateOf(null), mutableStateOf(false),
        )
        // The browse profile's red key stars the channel.
        assertTrue(handler(KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_PROG_RED))))
        fixture.waitUntil("the favourite") { vm.state.value.channels.single { it.name == "Pitch Side" }.isFavorite }
        vm.selectCategory(vm.category("Favorites"))
        // Favorites then lists only Pitch Side.
        fixture.waitUntil("Favorites") { vm.channelNames() == listOf("Pitch Side") }
        // Other keys are left to the screen.
        assertFalse(handler(KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_DOWN))))
    }

    @Test
    fun refreshesTheProviderFromLiveTv() {
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        // Starts true, and the action sets it to false.
        val refresh = mutableStateOf(true)
        ToggleStateAction(vm, refresh, 2).invoke()
        // Checked before any waiting, so the flag changes synchronously.
        assertFalse(refresh.value)
        // The refresh is done when statusMessage reads "Provider refreshed" and isRefreshing is
        // false.
        fixture.waitUntil("the refresh") { vm.state.value.statusMessage == "Provider refreshed" && !vm.state.value.isRefreshing }
    }
}
