/*
 * Exercises playback compatibility records. Every key field is fixed except the decoder, so
 * records differ only by decoder name. Results add to counts on one record per key. Two prunes are
 * checked: one keeps a given number of the newest records, and one deletes by age.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackCompatibilityDaoTest {
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.providePlaybackCompatibilityDao(db) }

    @After fun close() = db.close()

    private suspend fun result(decoder: String, failure: String?, at: Long) =
        dao.recordResult("fp", "model", 35, "HLS", "video/avc", "1080p", decoder, "SURFACE", failure, at)

    private suspend fun counts(decoder: String) =
        dao.findKnownBadRecords("fp", "model", "video/avc", decoder).map { it.failureCount to it.successCount }

    @Test
    fun failuresAndSuccessesAreCountedOnOneRecordPerKey() = runBlocking {
        result("c2.hw", "DECODER", 10)
        result("c2.hw", "DECODER", 20)
        assertEquals(listOf(2 to 0), counts("c2.hw"))

        result("c2.hw", null, 30)
        val record = dao.findKnownBadRecords("fp", "model", "video/avc", "c2.hw").single()
        // lastFailedAt stays at 20 after the success at 30, so recording a success leaves the
        // failure time as it was.
        assertEquals(listOf(2L, 1L, 20L, 30L), listOf(record.failureCount.toLong(), record.successCount.toLong(), record.lastFailedAt, record.lastSucceededAt))
    }

    @Test
    fun trimmingKeepsTheNewestRecordsWhateverTheirOutcome() = runBlocking {
        result("mixed", "DECODER", 10)
        result("mixed", null, 20)
        result("failed", "DECODER", 50)
        result("played", null, 40)

        // mixed was last touched at 20, older than played at 40 and failed at 50, so keeping 2
        // drops only mixed. The age cutoff of 45 then removes played but keeps failed.
        assertEquals(1, dao.trimOldRecords(2))
        assertEquals(emptyList<Pair<Int, Int>>(), counts("mixed"))
        assertEquals(listOf(1 to 0), counts("failed"))

        assertEquals(1, dao.deleteOlderThan(45))
        assertEquals(emptyList<Pair<Int, Int>>(), counts("played"))
    }
}
