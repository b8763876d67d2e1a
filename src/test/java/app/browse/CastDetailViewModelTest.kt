package app.browse

import com.evvonia.data.sync.SyncTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A cast member's page over the stand-in's catalogue and its cast lookups. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class CastDetailViewModelTest {
    private lateinit var fixture: LibraryFixture

    @Before fun start() {
        fixture = LibraryFixture()
    }

    @After fun stop() = fixture.close()

    @Test
    fun listsTheCataloguesMoviesWithThePersonAndTheirPortrait() {
        val vm = fixture.castDetail("Ada Morrow")
        fixture.waitUntil("the movies", { vm.state.value }) { !vm.state.value.loading && vm.state.value.movies.isNotEmpty() }

        val state = vm.state.value
        assertEquals(listOf("Northbound Express", "The Lighthouse Keeper"), state.movies.map { it.name }.sorted())
        assertTrue(state.selectedImageUri!!.startsWith(fixture.standIn.base + "/cast-art/"))
    }
}
