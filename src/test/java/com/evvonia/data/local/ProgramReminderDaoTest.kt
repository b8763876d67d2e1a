/*
 * Checks program reminders keyed by provider, channel, title and programme start. A second save
 * with the same key replaces the first, find misses on another title, and deleteStartedBefore
 * returns how many reminders it removed.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.ProgramReminderEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramReminderDaoTest {
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.provideProgramReminderDao(db) }

    @After fun close() = db.close()

    private fun reminder(start: Long, remindAt: Long) = ProgramReminderEntity(
        providerId = 1, channelId = "ch", channelName = "Channel", programTitle = "News", programStartTime = start,
        remindAt = remindAt,
    )

    @Test
    fun oneReminderPerProgrammeFoundByItsKeyDeletedAndPruned() = runBlocking {
        dao.saveReminder(reminder(1000, 900))
        // This is the same key as the line above, so the later remindAt of 800 wins.
        dao.saveReminder(reminder(1000, 800))
        dao.saveReminder(reminder(5000, 4900))

        val found = dao.find(1, "ch", "News", 1000)!!
        assertEquals(800L, found.remindAt)
        assertNull(dao.find(1, "ch", "Sport", 1000))

        dao.delete(found)
        assertNull(dao.find(1, "ch", "News", 1000))

        dao.saveReminder(reminder(2000, 1900))
        // Only the 2000 reminder starts before 3000, because the 1000 one was deleted and 5000 is
        // later.
        assertEquals(1, dao.deleteStartedBefore(3000))
        assertEquals(4900L, dao.find(1, "ch", "News", 5000)!!.remindAt)
    }
}
