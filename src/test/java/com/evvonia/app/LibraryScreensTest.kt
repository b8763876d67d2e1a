package com.evvonia.app

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkInfo
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The library screens as the app joins them, from the home screen: the movies library (rail of
 * sections and categories with counts, options, poster grid), a movie's page, a cast member's page;
 * the series library and a series' page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryScreensTest {
    private val standIn = ProviderStandIn()

    private val engine get() = AppHost.component.playerEngineProvider.get() as app.playback.PlaybackEngine

    @Before fun codecs() = DeviceCodecs.install()

    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    @After fun stop() {
        // The activities end as the user leaves them, so their screens stop drawing for the next tests.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        // The engine is the app's singleton: its player is freed, so nothing plays on into the next test.
        engine.release()
        standIn.stop()
    }

    @Test
    fun fromHomeToTheMoviesItsOrderAMoviesPageAndACastMembersMovies() {
        runBlocking { AppHost.component.getSettings().setCastLookupUrl(standIn.base + "/") }
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val activity = AppHost.launch().also { controllers += it }.get()
        val view = activity.window.decorView
        AppHost.awaitTexts(view, 60_000L) { "3 movies" in it }

        AppHost.click(view, "Movies")
        var texts = AppHost.awaitTexts(view) { "Recently added" in it && "Action" in it && "[Paper Moons]" in it }
        // The rail: the library, the rows, the categories with their counts.
        assertEquals(listOf("All movies", "3", "Top rated", "3", "Recently added", "3", "Action", "1", "Drama", "2"), texts.dropWhile { it != "All movies" }.take(10))
        AppHost.click(view, "Options")
        AppHost.awaitTexts(view) { "Rating" in it }
        AppHost.click(view, "Rating")
        val byRating = listOf("Paper Moons", "The Lighthouse Keeper", "Northbound Express")
        texts = AppHost.awaitTexts(view) { "All · Rating" in it && posters(view) == byRating }
        assertEquals(texts.toString(), byRating, posters(view))
        AppHost.click(view, "Title")
        val byTitle = listOf("Northbound Express", "Paper Moons", "The Lighthouse Keeper")
        texts = AppHost.awaitTexts(view) { "All · Title" in it && posters(view) == byTitle }
        assertEquals(byTitle, posters(view))

        AppHost.click(view, "The Lighthouse Keeper")
        val page = listOf("Director: June Calloway", "Play", "Add to favourites", "More like this", "More from this provider")
        texts = AppHost.awaitTexts(view, 60_000L) { it.containsAll(page) }
        assertTrue(texts.toString(), texts.containsAll(page))
        // D-pad down until the cast is on screen (a key sent before the page takes the focus is lost).
        repeat(8) {
            if ("Ada Morrow" !in AppHost.visibleTexts(view)) {
                AppHost.key(activity, "DPAD_DOWN")
                AppHost.awaitTexts(view, 2_000L) { "Ada Morrow" in it }
            }
        }
        AppHost.click(view, "Ada Morrow")
        texts = AppHost.awaitTexts(view, 60_000L) { "Movies with Ada Morrow" in it && "Northbound Express" in it && "Director: June Calloway" !in it }
        assertEquals(listOf("Northbound Express", "The Lighthouse Keeper"), posters(view))

        // One of them opens its page, whose Play opens the player on the movie.
        AppHost.click(view, "The Lighthouse Keeper. 2019")
        AppHost.awaitTexts(view, 60_000L) { "Movies with Ada Morrow" !in it && "Play" in it }
        AppHost.click(view, "Play")
        texts = AppHost.awaitTexts(view, 60_000L) { "Playing" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("The Lighthouse Keeper", "Playing")))
        assertTrue(engine.streamInfo!!.url.endsWith("/movie/demo/demo/1001.mp4"))
    }

    @Test
    fun fromHomeToTheSeriesASeriesSecondSeasonAndAnEpisodesProgress() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val activity = AppHost.launch().also { controllers += it }.get()
        val view = activity.window.decorView
        AppHost.awaitTexts(view, 60_000L) { "2 series" in it }

        AppHost.click(view, "Series")
        var texts = AppHost.awaitTexts(view) { "Drama Series" in it && "Recently added" in it && "[Tidewater. 2020]" in it }
        assertEquals(listOf("All series", "2", "Top rated", "2", "Recently added", "2", "Comedy", "1", "Drama Series", "1"), texts.dropWhile { it != "All series" }.take(10))
        AppHost.click(view, "Tidewater")
        val page = listOf("A fishing town and the families who run it.", "Season 1", "Season 2", "1. Low Water", "2. Nets")
        texts = AppHost.awaitTexts(view, 60_000L) { it.containsAll(page) }
        assertTrue(texts.toString(), texts.containsAll(page))
        AppHost.click(view, "Season 2")
        AppHost.awaitTexts(view, 60_000L) { "1. High Water" in it }

        // The episode plays; back on the page, it shows how far it was watched.
        AppHost.click(view, "1. High Water")
        texts = AppHost.awaitTexts(view, 60_000L) { "Playing" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("High Water - S2E1", "Playing")))
        assertTrue(engine.streamInfo!!.url.endsWith("/series/demo/demo/20021.mp4"))
        val deadline = System.currentTimeMillis() + 60_000L
        while (engine.positionMs.value < 6_000L && System.currentTimeMillis() < deadline) { AppHost.idle(100); Thread.sleep(10) }
        AppHost.key(activity, "BACK")
        texts = AppHost.awaitTexts(view) { it.any { t -> t.endsWith("% watched") } }
        val watched = texts.dropWhile { it != "1. High Water" }.drop(1).first()
        assertTrue(texts.toString(), watched.removeSuffix("% watched").toInt() in 40..95)
    }

    /** The titles of the poster cards on screen, left to right and top to bottom. */
    private fun posters(view: View): List<String> {
        val cards = mutableListOf<SemanticsNode>()
        fun visit(node: SemanticsNode) {
            val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
            if (description != null && description.substringBefore(". ") in TITLES) cards += node
            node.children.forEach(::visit)
        }
        fun roots(v: View) {
            if (v is ViewRootForTest) {
                // Drawing lays the frame out, so the positions are this frame's.
                v.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)))
                visit(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
        }
        roots(view)
        return cards.sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .map { it.config[SemanticsProperties.ContentDescription].first().substringBefore(". ") }
    }

    private companion object {
        val TITLES = setOf("Paper Moons", "The Lighthouse Keeper", "Northbound Express")
    }
}
