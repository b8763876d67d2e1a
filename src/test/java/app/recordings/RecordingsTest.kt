package app.recordings

import app.guide.GuideFixture
import app.guide.LiveTvViewModel
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.column
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingStatus
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Recordings over the guide's provider (synced from the stand-in): a programme on air scheduled
 * from the guide is captured from the stand-in's stream into a file; the list shows it complete,
 * hands its file to the player and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class RecordingsTest {
    private var fixture: GuideFixture? = null

    @After
    fun tearDown() {
        fixture?.close()
    }

    /** Schedules two seconds of Harbour News (now on air) from the guide and records it as the alarm's service does. */
    private fun recordNews(f: GuideFixture, recurrence: RecordingRecurrence = RecordingRecurrence.NONE, expected: RecordingStatus = RecordingStatus.COMPLETED): String {
        val vm: LiveTvViewModel = f.viewModel()
        f.waitUntil("the guide") { vm.stateFlow.value.programsByChannel.values.any { it.isNotEmpty() } }
        val news = vm.stateFlow.value.channels.single { it.name == "Harbour News" }
        val now = System.currentTimeMillis()
        val program = vm.stateFlow.value.programsByChannel.getValue(util.ChannelName.of(news)!!).first().copy(startTime = now, endTime = now + 2_000L)
        vm.scheduleRecording(news, program, recurrence)
        f.waitUntil("the scheduled run") { f.graph.db.column("SELECT status FROM recording_runs") == listOf("SCHEDULED") }
        val runId = f.graph.db.column("SELECT id FROM recording_runs").single()!!
        assertEquals(expected, runBlocking { f.recordings.record(runId) })
        return runId
    }

    @Test
    fun capturesTheStandInsStreamIntoAFile() {
        val f = GuideFixture().also { fixture = it }
        recordNews(f)
        val path = f.graph.db.column("SELECT output_display_path FROM recording_runs").single()!!
        assertTrue(File(path).length() > 0)
        assertEquals(listOf("COMPLETED"), f.graph.db.column("SELECT status FROM recording_runs"))
    }

    @Test
    fun theListPlaysAndDeletesARecording() {
        val f = GuideFixture().also { fixture = it }
        recordNews(f)
        val list = RecordingsViewModel(f.recordings)
        f.waitUntil("the list") { list.uiState.value.items.singleOrNull()?.status == RecordingStatus.COMPLETED }
        val item = list.uiState.value.items.single()
        val request = list.playRequest(item)!!
        val file = File(URI(request.streamUrl))
        assertTrue(file.length() > 0)
        list.delete(item)
        f.waitUntil("the deletion") { list.uiState.value.items.isEmpty() }
        assertTrue(!file.exists())
    }

    @Test
    fun aRefusedStreamEndsFailedWithItsReason() {
        val f = GuideFixture { catalogue ->
            catalogue.getAsJsonArray("channels").map { it.asJsonObject }.single { it["name"].asString == "Harbour News" }.addProperty("offline", true)
        }.also { fixture = it }
        recordNews(f, expected = RecordingStatus.FAILED)
        assertEquals(listOf("HTTP 403"), f.graph.db.column("SELECT failure_reason FROM recording_runs"))
        assertEquals(listOf("NETWORK"), f.graph.db.column("SELECT failure_category FROM recording_runs"))
    }

    @Test
    fun aCancelledRunIsNotRecorded() {
        val f = GuideFixture().also { fixture = it }
        val vm: LiveTvViewModel = f.viewModel()
        f.waitUntil("the guide") { vm.stateFlow.value.programsByChannel.values.any { it.isNotEmpty() } }
        val news = vm.stateFlow.value.channels.single { it.name == "Harbour News" }
        vm.scheduleRecording(news, vm.stateFlow.value.programsByChannel.getValue(util.ChannelName.of(news)!!).last(), RecordingRecurrence.DAILY)
        val list = RecordingsViewModel(f.recordings)
        f.waitUntil("the scheduled run") { list.uiState.value.items.singleOrNull()?.status == RecordingStatus.SCHEDULED }
        val item = list.uiState.value.items.single()
        list.cancel(item)
        f.waitUntil("the cancellation") { list.uiState.value.items.single().status == RecordingStatus.CANCELLED }
        // Its alarm still fires: the service records nothing, and the schedule adds no next run.
        assertEquals(RecordingStatus.CANCELLED, runBlocking { f.recordings.record(item.id) })
        assertEquals(listOf("0"), f.graph.db.column("SELECT enabled FROM recording_schedules"))
        assertEquals(1, f.graph.db.column("SELECT id FROM recording_runs").size)
    }

    @Test
    fun aWeeklyRecordingIsScheduledAgainAWeekLater() {
        val f = GuideFixture().also { fixture = it }
        recordNews(f, RecordingRecurrence.WEEKLY)
        val starts = f.graph.db.column("SELECT scheduled_start_ms FROM recording_runs ORDER BY scheduled_start_ms").map { it!!.toLong() }
        assertEquals(7 * 24 * 60 * 60 * 1000L, starts[1] - starts[0])
        assertEquals(listOf("COMPLETED", "SCHEDULED"), f.graph.db.column("SELECT status FROM recording_runs ORDER BY scheduled_start_ms"))
    }
}
