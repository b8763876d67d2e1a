package com.evvonia.app

import androidx.work.WorkInfo
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.PlaybackHistoryRepository

/** From the launcher to the landing screen: the home screen, directly or through provider setup. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LandingTest {
    private val standIn = ProviderStandIn()

    @After fun stop() = standIn.stop()

    @Test
    fun withASyncedProviderTheWelcomeScreenLeadsHomeShowingItsCatalogue() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        // The catalogue must be synced before launch, so home already has items to count.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val movieId = (AppHost.component.databaseProvider.get() as EvvoNiaDatabase).column("SELECT id FROM movies WHERE name = ?", "Paper Moons").single()!!.toLong()
        // 1_200_000 out of 6_000_000 is the 20% that the row shows as "20% watched".
        runBlocking {
            (AppHost.component.epgSyncProvider.get() as PlaybackHistoryRepository).savePlaybackHistory(
                PlaybackHistory(movieId, ContentType.MOVIE, providerId, "Paper Moons", "http://127.0.0.1/1.mp4", 2_000L, 1_200_000L, 6_000_000L),
            )
        }

        val activity = AppHost.launch().get()
        val texts = AppHost.awaitTexts(activity.window.decorView, 60_000L) { it.containsAll(listOf("3 movies", "2 series", "6 channels", "Continue watching")) }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Stand-in TV", "3 movies", "2 series", "6 channels")))
        // The three texts after the heading are the row's title, the movie's name and its
        // progress.
        assertEquals(texts.toString(), listOf("Continue watching", "Paper Moons", "20% watched"), texts.dropWhile { it != "Continue watching" }.take(3))
    }

    @Test
    fun aFirstStartGoesThroughProviderSetupToHome() {
        val activity = AppHost.launch().get()
        val view = activity.window.decorView
        // The setup prompt must be on screen before it can be clicked.
        AppHost.awaitTexts(view) { "Set up a provider" in it }
        AppHost.click(view, "Set up a provider")
        AppHost.fillXtreamForm(view, standIn.base)
        AppHost.click(view, "Connect")

        // Connect saves the provider and starts its sync, so the counts appear only once that sync
        // ends.
        val texts = AppHost.awaitTexts(view, 60_000L) { it.containsAll(listOf("3 movies", "2 series", "6 channels")) }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Stand-in TV", "3 movies", "2 series", "6 channels")))
    }
}
