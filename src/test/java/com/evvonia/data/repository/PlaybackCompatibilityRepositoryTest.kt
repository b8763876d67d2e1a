/*
 * Records playback failures and then a success for one device and codec combination through
 * graph.compatibility, and checks when findKnownBadRecords reports it.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.domain.model.PlaybackCompatibilityKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackCompatibilityRepositoryTest {
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }

    @After fun close() = graph.db.close()

    @Test
    fun aCombinationIsKnownBadAfterTwoFailuresUntilItPlaysAgain() = runBlocking {
        val store = graph.compatibility
        val key = PlaybackCompatibilityKey("fp", "box", 34, "HLS", "video/hevc", "2160p", "c2.hevc", "surface")
        // Looks the combination up by four of the key's fields.
        suspend fun bad() = store.findKnownBadRecords("fp", "box", "video/hevc", "c2.hevc").map { it.key }
        val now = System.currentTimeMillis()

        // One DECODER_INIT failure is not enough yet; the second, a second later, marks the key as
        // bad.
        store.recordResult(key, "DECODER_INIT", now - 3_000)
        assertEquals(emptyList<Any>(), bad())
        store.recordResult(key, "DECODER_INIT", now - 2_000)
        assertEquals(listOf(key), bad())
        // A null failure records a success, which clears the bad mark.
        store.recordResult(key, null, now - 1_000)
        assertEquals(emptyList<Any>(), bad())
    }
}
