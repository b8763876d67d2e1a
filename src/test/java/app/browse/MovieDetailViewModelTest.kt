/*
 * Builds the movie detail ViewModel through LibraryFixture for a movie looked up by name, then
 * polls the main looper until its state holds the expected data before checking it. The first test
 * checks the details, the cast, the provider's other movies and the order of similar movies. The
 * second writes playback history before the ViewModel is built, so the resume flags reflect what
 * was saved.
 */
package app.browse

import com.evvonia.data.sync.SyncTestApp
import com.evvonia.domain.model.ContentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The movie detail page's ViewModel over the stand-in's catalogue, synced by the app's worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class MovieDetailViewModelTest {
    private lateinit var fixture: LibraryFixture

    @Before fun start() {
        fixture = LibraryFixture()
    }

    @After fun stop() = fixture.close()

    @Test
    fun loadsTheDetailsCastWithPhotosTheProvidersOtherMoviesAndTheSimilarOnes() {
        val vm = fixture.movieDetail(fixture.movieId("The Lighthouse Keeper"))
        // The condition covers both the similar list and every cast photo, so the asserts below
        // never see a state where these are still empty or null.
        fixture.waitUntil("the details") { vm.state.value.similarMovies.isNotEmpty() && vm.state.value.castMembers.all { it.imageUrl != null } }

        val state = vm.state.value
        assertEquals(null, state.error)
        val movie = state.movie!!
        assertEquals("June Calloway", movie.director)
        assertEquals(6120, movie.durationSeconds)
        assertEquals(listOf("Ada Morrow", "Elias Brandt"), state.castMembers.map { it.name })
        assertTrue(state.castMembers.first().imageUrl!!.endsWith("/cast-art/ada-morrow.jpg"))
        assertEquals(setOf("Northbound Express", "Paper Moons"), state.providerMovies.map { it.name }.toSet())
        // Paper Moons shares the genre (Drama) and the category: it ranks first.
        assertEquals(listOf("Paper Moons", "Northbound Express"), state.similarMovies.map { it.name })
        assertFalse(state.canResume)
    }

    @Test
    fun resumesWhereTheUserLeftItUnlessItWasWatchedToTheEnd() {
        val id = fixture.movieId("Paper Moons")
        // History is written before movieDetail(), so the ViewModel's first read already includes
        // it. 1_200_000 of 5_580_000 ms is about 21% watched, and the test expects that to be
        // resumable at exactly that position.
        fixture.watch(id, ContentType.MOVIE, position = 1_200_000L, duration = 5_580_000L)
        val vm = fixture.movieDetail(id)
        fixture.waitUntil("the details") { vm.state.value.movie != null }
        assertTrue(vm.state.value.canResume)
        assertEquals(1_200_000L, vm.state.value.resumePositionMs)

        val other = fixture.movieId("Northbound Express")
        // 6_600_000 of 6_900_000 ms is about 96% watched, and the test expects this to count as
        // finished, so canResume stays false.
        fixture.watch(other, ContentType.MOVIE, position = 6_600_000L, duration = 6_900_000L)
        val finished = fixture.movieDetail(other)
        fixture.waitUntil("the details") { finished.state.value.movie != null }
        assertFalse(finished.state.value.canResume)
    }
}
