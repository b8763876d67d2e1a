/*
 * Checks under Robolectric, on a landscape television-sized screen, that launching the TV input's
 * setup activity after a provider sync makes it finish by itself. It also checks that the activity
 * leaves that provider's six channels in the TV provider's channel table, in order. The provider
 * server is stopped after the test.
 */
package com.evvonia.app

import android.media.tv.TvContract
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** ATV-2: the TV input's setup activity, started as the system's TV app starts it, fills the input's channels. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TvInputSetupTest {
    private val standIn = ProviderStandIn()

    @After fun stop() = standIn.stop()

    @Test
    fun setupWritesTheActiveProvidersChannelsAndCloses() {
        runWork(ProviderSyncWorker::class.java, providerInput(AppHost.addProvider("Stand-in TV", standIn.base)))
        val activity = AppHost.launchTvInputSetup().get()
        AppHost.awaitFinishing(activity)
        assertTrue("setup closes once done", activity.isFinishing)
        // TvProviderStandIn.titles polls the channel table until it has rows or 5 s pass, so an
        // empty list here means the setup wrote nothing in time.
        val channels = TvProviderStandIn.titles(TvContract.Channels.CONTENT_URI, column = TvContract.Channels.COLUMN_DISPLAY_NAME)
        assertEquals(listOf("Harbour News", "Metro 24", "Pitch Side", "Court Live", "Cartoon Cove", "Quiet Hours"), channels)
    }
}
