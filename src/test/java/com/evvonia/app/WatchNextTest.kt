/*
 * Saves two movie history entries, one left early and one watched almost to the end, then launches
 * MainActivity. It checks that only the first appears in the TV provider's Watch Next table. The
 * launched activity and the provider server are shut down afterwards.
 */
package com.evvonia.app

import android.media.tv.TvContract
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.PlaybackHistoryRepository

/** ATV-1: MainActivity's start writes the launcher's Watch Next row to the TV provider. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class WatchNextTest {
    private val standIn = ProviderStandIn()

    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After fun stop() {
        // runCatching stops a failure while tearing down the activity from skipping standIn.stop()
        // on the next line.
        controller?.let { runCatching { it.pause().stop().destroy() } }
        standIn.stop()
    }

    @Test
    fun aMoviePartWatchedIsInWatchNextAndAFinishedOneIsNot() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        runBlocking {
            val history = AppHost.component.epgSyncProvider.get() as PlaybackHistoryRepository
            // Northbound Express resumes at 600,000 of 6,900,000 ms (about 9%), while Paper Moons,
            // below, stops at 6,800,000 ms, only 100,000 ms before its end.
            history.savePlaybackHistory(PlaybackHistory(1L, ContentType.MOVIE, providerId, "Northbound Express", "", 1_000L, 600_000L, 6_900_000L))
            history.savePlaybackHistory(PlaybackHistory(2L, ContentType.MOVIE, providerId, "Paper Moons", "", 2_000L, 6_800_000L, 6_900_000L))
        }
        controller = AppHost.launch()
        // 30 s replaces titles' 5 s default wait, and titles returns as soon as any row is there.
        assertEquals(listOf("Northbound Express"), TvProviderStandIn.titles(TvContract.WatchNextPrograms.CONTENT_URI, 30_000L))
    }
}
