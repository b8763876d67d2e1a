package home

import androidx.work.WorkInfo
import com.evvonia.app.AppHost
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.FavoriteRepository
import repository.PlaybackHistoryRepository

/** The Saved screen as the app joins it: a movie starred on its page, a channel and a group, from the navigation bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedScreenTest {
    private val standIn = ProviderStandIn()

    private var controller: org.robolectric.android.controller.ActivityController<com.evvonia.app.MainActivity>? = null

    /**
     * runCatching keeps a failure while destroying the activity from skipping standIn.stop().
     */
    @After fun stop() {
        // The activity ends as the user leaves it, so its screen stops drawing for the next tests.
        controller?.let { runCatching { it.pause().stop().destroy() } }
        standIn.stop()
    }

    @Test
    fun aStarredMovieAChannelAGroupAndContinueWatchingShowOnTheSavedScreen() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        // The sync must succeed first; otherwise the lookups below find no rows.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val db = AppHost.component.databaseProvider.get() as EvvoNiaDatabase
        // single() fails unless exactly one channel has the name, so a missing or duplicated name
        // stops the test here.
        fun channel(name: String) = db.column("SELECT id FROM channels WHERE name = ?", name).single()!!.toLong()
        val favorites = AppHost.component.bufferProvider.get() as FavoriteRepository
        runBlocking {
            favorites.addFavorite(providerId, channel("Metro 24"), ContentType.LIVE)
            // The cast to Success throws if group creation failed, ending the test before
            // favourites are added to a group that does not exist.
            val group = (favorites.createVirtualGroup(providerId, "Kids", ContentType.LIVE) as Result.Success).data
            favorites.addFavorite(providerId, channel("Quiet Hours"), ContentType.LIVE, group.id)
            favorites.addFavorite(providerId, channel("Cartoon Cove"), ContentType.LIVE, group.id)
            // The film's history entry is written before launch so Continue watching has it on
            // first load.
            val film = db.column("SELECT id FROM movies WHERE name = ?", "Northbound Express").single()!!.toLong()
            (AppHost.component.epgSyncProvider.get() as PlaybackHistoryRepository).savePlaybackHistory(
                PlaybackHistory(film, ContentType.MOVIE, providerId, "Northbound Express", "", 1_000L, 600_000L, 6_900_000L),
            )
        }
        // The controller is stored before get(), so teardown still has it if a later step fails.
        val activity = AppHost.launch().also { controller = it }.get()
        val view = activity.window.decorView
        // The movie count is awaited for up to 60 s, so navigation starts only once the synced
        // catalogue shows.
        AppHost.awaitTexts(view, 60_000L) { "3 movies" in it }

        // The movie is starred on its page.
        AppHost.click(view, "Movies")
        AppHost.awaitTexts(view) { "[Paper Moons]" in it }
        AppHost.click(view, "Paper Moons")
        AppHost.awaitTexts(view, 60_000L) { "Add to favourites" in it }
        AppHost.click(view, "Add to favourites")
        AppHost.awaitTexts(view) { "Remove from favourites" in it }
        AppHost.key(activity, "BACK")
        // Waits until neither favourites button is shown, meaning the movie page has closed and
        // the navigation bar is back.
        AppHost.awaitTexts(view) { "Saved" in it && "Add to favourites" !in it && "Remove from favourites" !in it }

        AppHost.click(view, "Saved")
        // Metro 24 and Paper Moons are single favourites, and Kids is the one group, which gives
        // "2 favourites · 1 groups" and "Kids · 2".
        val texts = AppHost.awaitTexts(view, 60_000L) { "Kids · 2" in it && "Paper Moons" in it && "Northbound Express" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("2 favourites · 1 groups", "Paper Moons", "Metro 24", "Kids · 2", "Northbound Express")))
        // Newest favourite first (the last "Favourites": the movies screen may still be leaving).
        assertEquals(texts.toString(), listOf("Paper Moons", "Metro 24"), texts.drop(texts.lastIndexOf("Favourites") + 1).take(2))
    }
}
