package com.evvonia.app

import android.content.Intent
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import app.nav.graph.PlayerOutput
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The program starts: EvvoNiaApp, its works, MainActivity from the launcher on the welcome screen, and incoming links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startsOnTheWelcomeScreenWithItsStartupStatus() {
        // The provider is saved before launch, so the welcome screen reports a step named after
        // it.
        AppHost.addProvider("Stand-in TV", "http://127.0.0.1:9")
        val activity = AppHost.launch().get()
        val expected = listOf("EvvoNia", "Getting ready", "Step: Stand-in TV")
        val texts = AppHost.awaitTexts(activity.window.decorView) { it.containsAll(expected) }
        // The list is asserted again with its contents as the message, so a failure shows what the
        // screen held.
        assertTrue(texts.toString(), texts.containsAll(expected))
    }

    @Test
    fun withoutAProviderTheWelcomeScreenOffersSetup() {
        val activity = AppHost.launch().get()
        val texts = AppHost.awaitTexts(activity.window.decorView) { "Set up a provider" in it }
        assertTrue(texts.toString(), "Set up a provider" in texts)
    }

    @Test
    fun everyWorkIsEnqueuedUnderItsUniqueName() {
        val workManager = WorkManager.getInstance(AppHost.app)
        // single() fails when no work, or more than one, is recorded under the name.
        fun work(name: String): WorkInfo = workManager.getWorkInfosForUniqueWork(name).get().single()
        // One hour is 3_600_000 ms, so 24 * hour is 86_400_000 ms and 7 * 24 * hour is one week.
        val hour = TimeUnit.HOURS.toMillis(1)
        // These are periodic works, checked by repeat interval; periodicityInfo is null for a
        // one-time work, so the !! would throw there.
        mapOf(
            "DataMaintenanceWorker" to 24 * hour,
            "provider-sync-worker" to 6 * hour,
            "xtream-index-periodic-worker" to 6 * hour,
            "vod-detail-hydration-periodic-worker" to 12 * hour,
            "RecordingReconcileWorker" to 6 * hour,
            "app-update-worker" to 7 * 24 * hour,
        ).forEach { (name, interval) -> assertEquals(name, interval, work(name).periodicityInfo!!.repeatIntervalMillis) }
        // These are one-time works, checked by their initial delay, for example 10_000 ms for the
        // provider sync's stale check.
        mapOf(
            "provider-sync-launch-stale-check" to 10_000L,
            "xtream-index-worker--launch-stale-check" to 20_000L,
            "vod-detail-hydration-worker" to 90_000L,
        ).forEach { (name, delay) -> assertEquals(name, delay, work(name).initialDelayMillis) }
        assertTrue(work("DataMaintenanceWorker").constraints.requiresDeviceIdle())
        // This is only an existence check: work() throws when the one-shot work was not enqueued.
        work("RecordingReconcileWorkerOneShot")
    }

    @Test
    fun eachLinkKindOpensItsScreen() {
        val standIn = ProviderStandIn()
        // The decoder is installed so that the live stream opened by the play link can be decoded.
        DeviceCodecs.install()
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        runWork(ProviderSyncWorker::class.java, providerInput(providerId))
        // The query must return exactly one row with a non-null id, or single() and !! throw.
        fun id(table: String, name: String) =
            (AppHost.component.databaseProvider.get() as EvvoNiaDatabase).column("SELECT id FROM $table WHERE name = ?", name).single()!!.toLong()
        fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(AppHost.app, MainActivity::class.java)
        // The first link is the launch intent itself, so opens(null, …) checks its screen without
        // sending anything.
        val controller = AppHost.launch(view("evvonia://movie/" + id("movies", "The Lighthouse Keeper")))
        try {
            fun opens(link: String?, vararg screen: String) {
                // Later links reach the running activity through newIntent rather than a new
                // launch.
                link?.let { controller.newIntent(view(it)) }
                val texts = AppHost.awaitTexts(controller.get().window.decorView, 60_000L) { it.containsAll(screen.toList()) }
                assertTrue("$link: $texts", texts.containsAll(screen.toList()))
                // After the screen opens, the navigation request has been taken and reset to null.
                assertEquals(link, null, controller.get().navigationRequest.value)
                // The screen change runs to its end, so the new entry is resumed for the next link.
                AppHost.idle(100, steps = 20)
            }
            opens(null, "Director: June Calloway", "Play")
            opens("evvonia://series/" + id("series", "Tidewater"), "Season 2")
            opens("content://files/evvonia-backup.json", "Backup and restore")
            opens(standIn.base + "/lists/tv.m3u", "Add provider", "M3U playlist")
            opens("evvonia://home", "3 movies")
            opens("evvonia://provider_setup", "Add provider")
            // Uri.encode keeps the stream address's own slashes and colon from splitting the play
            // link's query.
            opens("evvonia://play?url=" + Uri.encode(standIn.base + "/live/demo/demo/102.ts") + "&title=Metro%2024&type=LIVE&providerId=$providerId&contentId=" + id("channels", "Metro 24"), "Metro 24", "Playing")
            opens("evvonia://plugins", "Install file", "Refresh")
        } finally {
            controller.pause().stop().destroy()
            (AppHost.component.playerEngineProvider.get() as app.playback.PlaybackEngine).release()
            standIn.stop()
        }
    }

    @Test
    fun aPlayerLinkArrivingLaterBecomesAPlayerRequest() {
        val controller = AppHost.launch()
        val link = "evvonia://play?url=http%3A%2F%2F127.0.0.1%2Fmovie%2Fdemo%2Fdemo%2F5.mp4&title=Night%20Run&type=MOVIE&providerId=1&contentId=5"
        // The request is read right after this call with no waiting, so the link is turned into a
        // request while the intent is delivered.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // The cast throws if the request is not PlayerOutput.
        val request = (controller.get().navigationRequest.value as PlayerOutput).request
        assertEquals("http://127.0.0.1/movie/demo/demo/5.mp4", request.streamUrl)
        assertEquals("Night Run", request.title)
        assertEquals("MOVIE", request.mediaType)
        // The link's contentId becomes the request's channelId.
        assertEquals(5L, request.channelId)
        assertEquals(1L, request.providerId)
    }
}
