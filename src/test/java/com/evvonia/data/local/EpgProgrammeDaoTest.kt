/*
 * Covers two programme stores in one database. XMLTV programmes are read by source, channel list
 * and time window, and provider programmes are read per channel. Each store has a cutoff delete
 * that returns how many rows it removed.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.data.local.entity.ProgramEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpgProgrammeDaoTest {
    private val db by lazy { freshDatabase() }

    @After fun close() = db.close()

    @Test
    fun xmltvProgrammesAreReadByWindowAndDeletedByCutoff() = runBlocking {
        val dao = DatabaseModule.provideEpgProgrammeDao(db)
        // Each programme lasts 60, so one starting at 0 ends at 60. Titles carry the channel and
        // start time so that order can be compared.
        fun programme(channel: String, start: Long) =
            EpgProgrammeEntity(epgSourceId = 3, xmltvChannelId = channel, startTime = start, endTime = start + 60, title = "$channel@$start")
        dao.bulkInsertEpgProgrammes(listOf(programme("a", 120), programme("a", 0), programme("b", 60), programme("c", 0)))

        // Rows come back by start time, not insert order. Channel c is filtered out, and a@0
        // counts though it starts before 30, since it runs until 60.
        assertEquals(listOf("a@0", "b@60", "a@120"), dao.getProgrammes(3, listOf("a", "b"), 30, 200).map { it.title })

        // Only a@0 and c@0 end before 100, both at 60. b@60 ends at 120 and stays.
        assertEquals(2, dao.deleteEndedBefore(100))
        assertEquals(listOf("b@60", "a@120"), dao.getProgrammes(3, listOf("a", "b", "c"), 0, 500).map { it.title })
    }

    @Test
    fun providerProgrammesAreReadByChannelAndDeletedByCutoff() = runBlocking {
        val dao = DatabaseModule.provideProgramDao(db)
        fun program(channel: String, start: Long) =
            ProgramEntity(providerId = 1, channelId = channel, title = "$channel@$start", startTime = start, endTime = start + 60)
        dao.insertPrograms(listOf(program("x", 60), program("x", 0), program("y", 0)))

        assertEquals(listOf("x@0", "x@60"), dao.getProgramsForChannel(1, "x", 0, 1000).map { it.title })
        assertEquals(2, dao.deleteProgramsEndedBefore(100))
        assertEquals(listOf("x@60"), dao.getProgramsForChannel(1, "x", 0, 1000).map { it.title })
    }
}
