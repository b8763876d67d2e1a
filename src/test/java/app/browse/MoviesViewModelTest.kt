/*
 * Drives the movies library ViewModel from LibraryFixture through its sort, category, filter,
 * search and paging calls. The fixture waits after each call because the state updates
 * asynchronously. One movie gets partial playback history first, so the continue row and the
 * in-progress filter have something to show. The paging test builds its own larger catalogue and
 * closes that fixture itself, because the @After hook closes only the default one.
 */
package app.browse

import com.evvonia.data.sync.SyncTestApp
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The movies library's ViewModel over the stand-in's catalogue, synced by the app's worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class MoviesViewModelTest {
    private lateinit var fixture: LibraryFixture

    @Before fun start() {
        fixture = LibraryFixture()
    }

    @After fun stop() = fixture.close()

    /**
     * Reads the current item names; used inside waitUntil conditions, so it is evaluated again on
     * each poll.
     */
    private fun names(vm: MoviesViewModel) = vm.state.value.items.map { it.name }

    @Test
    fun listsTheCategoriesWithCountsTheRowsAndTheLibraryInTheChosenOrder() {
        fixture.watch(fixture.movieId("Paper Moons"), ContentType.MOVIE, position = 1_200_000L, duration = 5_580_000L)
        val vm = fixture.movies()
        // The condition asks for all three items, both categories and the continue row together,
        // because these can be filled at different times.
        fixture.waitUntil("the library", { vm.state.value }) { vm.state.value.items.size == 3 && vm.state.value.categories.size == 2 && HomeRow.CONTINUE in vm.state.value.sections }

        val state = vm.state.value
        assertEquals(3, state.libraryCount)
        assertEquals(listOf("Action" to 1, "Drama" to 2), state.categories.map { it.name to it.count })
        assertEquals(listOf("Paper Moons"), state.sections[HomeRow.CONTINUE]!!.map { it.name })
        // The top-rated row already shows the order that RATING sorting reproduces for the whole
        // library below.
        assertEquals(listOf("Paper Moons", "The Lighthouse Keeper", "Northbound Express"), state.sections[HomeRow.TOP_RATED]!!.map { it.name })

        vm.applySortBy(LibrarySortBy.RATING)
        fixture.waitUntil("the rating order") { names(vm).first() == "Paper Moons" }
        assertEquals(listOf("Paper Moons", "The Lighthouse Keeper", "Northbound Express"), names(vm))
        vm.applySortBy(LibrarySortBy.TITLE)
        fixture.waitUntil("the title order") { names(vm).first() == "Northbound Express" }
        assertEquals(listOf("Northbound Express", "Paper Moons", "The Lighthouse Keeper"), names(vm))

        // state was captured before the sort calls, but its Drama entry (count 2) still selects
        // the category; the wait then expects exactly those two names.
        vm.setSelectedCategory(state.categories.single { it.name == "Drama" })
        fixture.waitUntil("the category") { names(vm).size == 2 }
        assertEquals(listOf("Paper Moons", "The Lighthouse Keeper"), names(vm))
    }

    @Test
    fun filtersAndSearchesAndKeepsTheOptionsPerType() {
        fixture.watch(fixture.movieId("Paper Moons"), ContentType.MOVIE, position = 1_200_000L, duration = 5_580_000L)
        val vm = fixture.movies()
        fixture.waitUntil("the library", { vm.state.value }) { vm.state.value.items.size == 3 }

        // The filter and the sort are applied together. IN_PROGRESS keeps only Paper Moons, the
        // one movie with saved history, and UNWATCHED then returns the other two in title order.
        vm.applyFilter(LibraryFilterType.IN_PROGRESS, LibrarySortBy.TITLE)
        fixture.waitUntil("the filter") { names(vm) == listOf("Paper Moons") }
        vm.applyFilter(LibraryFilterType.UNWATCHED, LibrarySortBy.TITLE)
        fixture.waitUntil("the filter") { names(vm) == listOf("Northbound Express", "The Lighthouse Keeper") }
        // The search stacks on the UNWATCHED filter: the lowercase "light" still matches only The
        // Lighthouse Keeper.
        vm.setSearchQuery("light")
        fixture.waitUntil("the search") { names(vm) == listOf("The Lighthouse Keeper") }

        // A new screen starts with the options kept for movies.
        val again = fixture.movies()
        fixture.waitUntil("the kept options", { again.state.value }) { again.state.value.filterType == LibraryFilterType.UNWATCHED && again.state.value.sortBy == LibrarySortBy.TITLE }
    }

    @Test
    fun pagesThroughALargeLibrary() {
        // Copies the first movie 130 times with new ids and zero-padded names ("Film 000" to "Film
        // 129"). With the three originals, that makes the 133 movies asserted below.
        val big = LibraryFixture { catalogue ->
            val movies = catalogue.getAsJsonArray("movies")
            val template = movies[0].asJsonObject
            repeat(130) { n ->
                val copy = template.deepCopy()
                copy.addProperty("id", 5000 + n)
                copy.addProperty("name", "Film %03d".format(n))
                movies.add(copy)
            }
        }
        try {
            val vm = big.movies()
            // The first load stops at exactly PAGE_SIZE items while totalCount already reports all
            // 133. Each loadMoreSelectedCategory adds a page. The waits need 133 to be at least
            // two pages and at most three.
            big.waitUntil("the first page") { vm.state.value.items.size == MoviesViewModel.PAGE_SIZE }
            assertEquals(133, vm.state.value.totalCount)
            vm.loadMoreSelectedCategory()
            big.waitUntil("the second page") { vm.state.value.items.size == 2 * MoviesViewModel.PAGE_SIZE }
            vm.loadMoreSelectedCategory()
            big.waitUntil("the last page") { vm.state.value.items.size == 133 }
            assertEquals(false, vm.state.value.hasMore)
        } finally {
            // Runs even when a wait times out, so this fixture's resources are released.
            big.close()
        }
    }
}
