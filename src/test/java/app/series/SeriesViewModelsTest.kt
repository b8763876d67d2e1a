/*
 * Tests SeriesViewModel and the series detail view model, both built by LibraryFixture over a
 * catalogue synced by the app's worker. A new fixture is made before each test and closed after
 * it. Tests poll waitUntil until state settles, then assert on the state flows. Each test ends by
 * building a second view model, which checks what it picks up from the saved sort setting or from
 * watch history.
 */
package app.series

import app.browse.LibraryFixture
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The series library and a series' page over the stand-in's catalogue, synced by the app's worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class SeriesViewModelsTest {
    /**
     * Created anew in start for each test, so no library or database state carries across tests.
     */
    private lateinit var fixture: LibraryFixture

    @Before fun start() {
        fixture = LibraryFixture()
    }

    @After fun stop() = fixture.close()

    /**
     * Item names in display order, used to compare sort and filter results.
     */
    private fun names(vm: SeriesViewModel) = vm.state.value.items.map { it.name }

    @Test
    fun listsTheCategoriesRowsAndLibraryInTheChosenOrderAndKeepsIt() {
        val vm = fixture.series()
        // The second argument gives the state to show on timeout. The wait needs both items, both
        // categories and the TOP_RATED section, which arrive separately.
        fixture.waitUntil("the library", { vm.state.value }) { vm.state.value.items.size == 2 && vm.state.value.providerCategories.size == 2 && SeriesSection.TOP_RATED in vm.state.value.sections }

        val state = vm.state.value
        assertEquals(2, state.seriesCount)
        assertEquals(listOf("Comedy" to 1, "Drama Series" to 1), state.providerCategories.map { it.name to it.count })
        assertEquals(listOf("Tidewater", "Office Hours"), state.sections[SeriesSection.TOP_RATED]!!.map { it.name })

        // RATING puts Tidewater first; switching to TITLE then sorts alphabetically, so Office
        // Hours comes first.
        vm.applyFilter(LibraryFilterType.ALL, LibrarySortBy.RATING)
        fixture.waitUntil("the rating order") { names(vm) == listOf("Tidewater", "Office Hours") }
        vm.setSelectedLibrarySortBy(LibrarySortBy.TITLE)
        fixture.waitUntil("the title order") { names(vm) == listOf("Office Hours", "Tidewater") }
        // Selecting Comedy keeps only the series in that category, still sorted by title.
        vm.selectCategory("Comedy")
        fixture.waitUntil("the category") { names(vm) == listOf("Office Hours") }

        // The order is saved in the background; a new screen reads it once, when it opens.
        fixture.waitUntil("the saved order") { runBlocking { fixture.graph.settings.librarySort(ContentType.SERIES).first() } == LibrarySortBy.TITLE }
        // A fresh view model reads the sort setting when it opens, so this wait passes only if
        // TITLE was saved first.
        val again = fixture.series()
        fixture.waitUntil("the kept order") { again.state.value.sortBy == LibrarySortBy.TITLE }
    }

    @Test
    fun aSeriesPageFetchesItsEpisodesListsTheSeasonsInOrderAndShowsTheProgress() {
        val id = fixture.seriesId("Tidewater")
        // The episodes the sync stored are gone: the page fetches them from the provider.
        fixture.graph.db.openHelper.writableDatabase.execSQL("DELETE FROM episodes WHERE series_id = ?", arrayOf<Any>(id))
        val vm = fixture.seriesDetail(id)
        // historyLoaded is awaited too, because the season the page starts on depends on watch
        // history.
        fixture.waitUntil("the episodes", { vm.state.value }) { vm.state.value.entries.size == 2 && vm.state.value.historyLoaded }

        assertEquals(listOf(1, 2), vm.state.value.entries.map { it.season.seasonNumber })
        assertEquals(1, vm.state.value.season)
        assertEquals(listOf("Low Water", "Nets"), vm.state.value.episodes.map { it.title })
        assertEquals("Elias Brandt, Lena Ortiz", vm.state.value.series!!.cast)

        // The next line reads the episodes at once, so selectSeason switches them without needing
        // a wait.
        vm.selectSeason(2)
        val episode = vm.state.value.episodes.first()
        assertEquals("High Water", episode.title)
        // Records 720_000 ms watched out of 2_880_000 ms, linked to the series through seriesId.
        fixture.watch(episode.historyId, ContentType.SERIES_EPISODE, position = 720_000L, duration = 2_880_000L, seriesId = id)
        fixture.waitUntil("the progress") { vm.state.value.episodes.first().watchProgress == 720_000L }
        // 2_880_000 ms is 2880 seconds, matching the duration passed to watch.
        assertEquals(2880, vm.state.value.episodes.first().durationSeconds)
        assertFalse(vm.state.value.history.isEmpty())

        // A page opened later starts on the season of the episode watched last.
        val later = fixture.seriesDetail(id)
        fixture.waitUntil("the page") { later.state.value.historyLoaded }
        assertEquals(2, later.state.value.season)
    }
}
