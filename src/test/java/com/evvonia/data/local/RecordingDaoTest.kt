/*
 * Uses two DAOs over one database, one for recording schedules and one for recording runs. The
 * schedule test checks that the id returned by insertSchedule reads back a row equal to the input,
 * and that update can change enabled and recurrence. The run test checks that runs come back
 * filtered by status and sorted by scheduled start, and that a status update takes a run out of
 * the list.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.domain.model.RecordingFailureCategory
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingSourceType
import com.evvonia.domain.model.RecordingStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordingDaoTest {
    private val db by lazy { freshDatabase() }
    private val schedules by lazy { DatabaseModule.provideRecordingScheduleDao(db) }
    private val runs by lazy { DatabaseModule.provideRecordingRunDao(db) }

    @After fun close() = db.close()

    @Test
    fun aScheduleKeepsItsRecurrenceAndIsUpdated() = runBlocking {
        val schedule = RecordingScheduleEntity(
            providerId = 1, channelId = 2, channelName = "c", streamUrl = "u", requestedStartMs = 10,
            requestedEndMs = 20, recurrence = RecordingRecurrence.WEEKLY, recurringRuleId = "r",
        )
        val id = schedules.insertSchedule(schedule)
        // Comparing whole rows shows that every field, recurrence and rule id included, survives
        // the round trip. enabled is left at its default here and set to false below.
        assertEquals(schedule.copy(id = id), schedules.getScheduleById(id))

        schedules.update(schedule.copy(id = id, enabled = false, recurrence = RecordingRecurrence.DAILY))
        assertEquals(false to RecordingRecurrence.DAILY, schedules.getScheduleById(id)!!.let { it.enabled to it.recurrence })
    }

    @Test
    fun runsAreListedByStatusEarliestFirst() = runBlocking {
        fun run(id: String, start: Long, status: RecordingStatus) = RecordingRunEntity(
            id = id, scheduleId = 1, providerId = 1, channelId = 2, channelName = "c", streamUrl = "u",
            scheduledStartMs = start, scheduledEndMs = start + 5, recurrence = RecordingRecurrence.WEEKLY, status = status,
            sourceType = RecordingSourceType.HLS, failureCategory = RecordingFailureCategory.NETWORK, alarmStartAtMs = start,
        )
        runs.insertRun(run("late", 30, RecordingStatus.SCHEDULED))
        // early is inserted after late but listed first, so the order comes from scheduledStartMs.
        // now is RECORDING and stays out of the SCHEDULED list.
        runs.insertRun(run("early", 10, RecordingStatus.SCHEDULED))
        runs.insertRun(run("now", 20, RecordingStatus.RECORDING))

        assertEquals(listOf(run("early", 10, RecordingStatus.SCHEDULED), run("late", 30, RecordingStatus.SCHEDULED)),
            runs.getRunsByStatus(RecordingStatus.SCHEDULED))

        // The update matches on id, so late leaves the SCHEDULED list once its status is
        // COMPLETED.
        runs.update(run("late", 30, RecordingStatus.COMPLETED))
        assertEquals(listOf("early"), runs.getRunsByStatus(RecordingStatus.SCHEDULED).map { it.id })
    }
}
