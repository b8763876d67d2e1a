/*
 * Drives recordings end to end under Robolectric over GuideFixture. A test schedules a programme
 * through LiveTvViewModel, waits for its row in recording_runs, then calls f.recordings.record
 * with that run id, much as the alarm's service would. Each test stores its fixture in the shared
 * field, so tearDown closes it even when an assertion fails. Results are read from
 * RecordingsViewModel's uiState and from raw SQL columns of recording_runs and
 * recording_schedules, polled with waitUntil because scheduling and list updates finish
 * asynchronously. One test builds RecordingForegroundService under the real app class instead of a
 * fixture.
 */
package app.recordings

import app.guide.GuideFixture
import com.evvonia.app.AppHost
import com.evvonia.app.EvvoNiaApp
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.manager.recording.RecordingForegroundService
import app.guide.LiveTvViewModel
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.column
import com.evvonia.domain.model.Program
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Recordings over the guide's provider (synced from the stand-in): a programme on air scheduled
 * from the guide is captured from the stand-in's stream into a file; the list shows it complete,
 * hands its file to the player and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class RecordingsTest {
    /**
     * Null until a test builds its GuideFixture; the service test builds none, so the ?. call in
     * tearDown skips closing.
     */
    private var fixture: GuideFixture? = null

    @After
    fun tearDown() {
        fixture?.close()
    }

    /** Schedules two seconds of Harbour News (now on air) from the guide and records it as the alarm's service does. */
    private fun recordNews(f: GuideFixture, recurrence: RecordingRecurrence = RecordingRecurrence.NONE, expected: RecordingStatus = RecordingStatus.COMPLETED): String {
        val vm: LiveTvViewModel = f.viewModel()
        // The guide state fills in asynchronously after the view model is built, so this waits
        // until at least one channel has programmes.
        f.waitUntil("the guide") { vm.stateFlow.value.programsByChannel.values.any { it.isNotEmpty() } }
        val news = vm.stateFlow.value.channels.single { it.name == "Harbour News" }
        val now = System.currentTimeMillis()
        // Takes the channel's first guide entry and rewrites its window to start now and last
        // 2_000 ms, e.g. now = 1_000_000 gives endTime 1_002_000. The !! fails if ChannelName.of
        // yields null for the channel.
        val program = vm.stateFlow.value.programsByChannel.getValue(util.ChannelName.of(news)!!).first().copy(startTime = now, endTime = now + 2_000L)
        vm.scheduleRecording(news, program, recurrence)
        // scheduleRecording returns before the run row exists; requiring the status list to equal
        // exactly one SCHEDULED also proves only one run was created.
        f.waitUntil("the scheduled run") { f.graph.db.column("SELECT status FROM recording_runs") == listOf("SCHEDULED") }
        // single() fails if more than one run exists; the id is read back as text and passed on as
        // the run id.
        val runId = f.graph.db.column("SELECT id FROM recording_runs").single()!!
        // Blocks until record returns the run's final status; callers pass FAILED when the capture
        // is meant to be refused.
        assertEquals(expected, runBlocking { f.recordings.record(runId) })
        return runId
    }

    @Test
    fun capturesTheStandInsStreamIntoAFile() {
        val f = GuideFixture().also { fixture = it }
        recordNews(f)
        // A completed run records where its file lives; a non-empty file there shows bytes from
        // the stream were written.
        val path = f.graph.db.column("SELECT output_display_path FROM recording_runs").single()!!
        assertTrue(File(path).length() > 0)
        assertEquals(listOf("COMPLETED"), f.graph.db.column("SELECT status FROM recording_runs"))
    }

    @Test
    fun theListPlaysAndDeletesARecording() {
        val f = GuideFixture().also { fixture = it }
        recordNews(f)
        val list = RecordingsViewModel(f.recordings)
        // The list loads after construction, so the wait needs exactly one item and needs it to be
        // COMPLETED.
        f.waitUntil("the list") { list.uiState.value.items.singleOrNull()?.status == RecordingStatus.COMPLETED }
        val item = list.uiState.value.items.single()
        val request = list.playRequest(item)!!
        // File(URI) accepts only an absolute file: URI, so this also checks that the play request
        // points at the local file.
        val file = File(URI(request.streamUrl))
        assertTrue(file.length() > 0)
        list.delete(item)
        // delete updates the list asynchronously; the final assertion shows the file on disk is
        // removed as well.
        f.waitUntil("the deletion") { list.uiState.value.items.isEmpty() }
        assertTrue(!file.exists())
    }

    @Test
    fun aRefusedStreamEndsFailedWithItsReason() {
        // The lambda receives the catalogue JSON and adds offline = true to the Harbour News
        // channel object; single() fails if that name is missing or repeated.
        val f = GuideFixture { catalogue ->
            catalogue.getAsJsonArray("channels").map { it.asJsonObject }.single { it["name"].asString == "Harbour News" }.addProperty("offline", true)
        }.also { fixture = it }
        // With the channel offline, the scheduled run still appears, but record is expected to end
        // FAILED instead of COMPLETED.
        recordNews(f, expected = RecordingStatus.FAILED)
        // The reason keeps the refused status code, and the category is NETWORK; each list has one
        // entry because only one run exists.
        assertEquals(listOf("HTTP 403"), f.graph.db.column("SELECT failure_reason FROM recording_runs"))
        assertEquals(listOf("NETWORK"), f.graph.db.column("SELECT failure_category FROM recording_runs"))
    }

    /**
     * Overrides the class-level SyncTestApp, so AppHost.component is the real app's graph that the
     * service runs with.
     */
    @Test
    @Config(application = EvvoNiaApp::class)
    fun theServiceStopsAfterARunThatCannotBeOpened() {
        // An address that is not http(s): opening it throws before any I/O.
        (AppHost.component.databaseProvider.get() as EvvoNiaDatabase).openHelper.writableDatabase.execSQL(
            "INSERT INTO recording_runs (id, schedule_id, provider_id, channel_id, channel_name, stream_url, scheduled_start_ms, scheduled_end_ms, recurrence, status, " +
                "source_type, headers_json, bytes_written, average_throughput_bps, retry_count, failure_category, schedule_enabled, priority, created_at, updated_at) " +
                "VALUES ('run-1', 1, 1, 1, 'Radio Quay', 'rtmp://127.0.0.1/live/1', 0, 60000, 'NONE', 'SCHEDULED', 'TS', '{}', 0, 0, 0, 'NONE', 1, 0, 0, 0)",
        )
        // Builds the service with the intent recordIntent makes for run-1, then calls create and a
        // single startCommand with flags 0 and startId 1.
        val service = Robolectric.buildService(RecordingForegroundService::class.java, RecordingForegroundService.recordIntent(AppHost.app, "run-1")).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 10_000L
        // The service stops itself from background work, so this polls for up to 10_000 ms,
        // calling AppHost.idle(100) and sleeping 20 ms between checks; the assertion after it
        // fails if the deadline passes first.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) { AppHost.idle(100); Thread.sleep(20) }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aCancelledRunIsNotRecorded() {
        val f = GuideFixture().also { fixture = it }
        val vm: LiveTvViewModel = f.viewModel()
        f.waitUntil("the guide") { vm.stateFlow.value.programsByChannel.values.any { it.isNotEmpty() } }
        val news = vm.stateFlow.value.channels.single { it.name == "Harbour News" }
        // Uses the channel's last programme with DAILY recurrence, so the later checks can show
        // that the schedule adds no next run after cancellation.
        vm.scheduleRecording(news, vm.stateFlow.value.programsByChannel.getValue(util.ChannelName.of(news)!!).last(), RecordingRecurrence.DAILY)
        val list = RecordingsViewModel(f.recordings)
        f.waitUntil("the scheduled run") { list.uiState.value.items.singleOrNull()?.status == RecordingStatus.SCHEDULED }
        val item = list.uiState.value.items.single()
        // cancel updates the run asynchronously; the wait needs the single item to reach CANCELLED
        // before record is called.
        list.cancel(item)
        f.waitUntil("the cancellation") { list.uiState.value.items.single().status == RecordingStatus.CANCELLED }
        // Its alarm still fires: the service records nothing, and the schedule adds no next run.
        assertEquals(RecordingStatus.CANCELLED, runBlocking { f.recordings.record(item.id) })
        // enabled reads back as the text "0": cancelling the run also disabled its schedule.
        assertEquals(listOf("0"), f.graph.db.column("SELECT enabled FROM recording_schedules"))
        // Still one run row, so neither cancel nor the record call created the next daily run.
        assertEquals(1, f.graph.db.column("SELECT id FROM recording_runs").size)
    }

    @Test
    fun aWeeklyRecordingIsScheduledAgainAWeekLater() {
        val f = GuideFixture().also { fixture = it }
        recordNews(f, RecordingRecurrence.WEEKLY)
        // Sorting by start makes starts[0] the recorded run and starts[1] the next one; 7 * 24 *
        // 60 * 60 * 1000 = 604_800_000 ms, one week apart.
        val starts = f.graph.db.column("SELECT scheduled_start_ms FROM recording_runs ORDER BY scheduled_start_ms").map { it!!.toLong() }
        assertEquals(7 * 24 * 60 * 60 * 1000L, starts[1] - starts[0])
        // The first run completed, and the run a week later waits as SCHEDULED.
        assertEquals(listOf("COMPLETED", "SCHEDULED"), f.graph.db.column("SELECT status FROM recording_runs ORDER BY scheduled_start_ms"))
    }

    /** Schedules the guide's programme [title] of [channel] (its times changed by [edit]) as its sheet does; returns it. */
    private fun LiveTvViewModel.record(channel: String, title: String, recurrence: RecordingRecurrence = RecordingRecurrence.NONE, edit: (Program) -> Program = { it }): Program {
        val ch = stateFlow.value.channels.single { it.name == channel }
        // edit is applied before scheduling, so the scheduled programme carries the edited times
        // and that same value is returned; single { title } fails if the title is missing or
        // repeated on the channel.
        return edit(stateFlow.value.programsByChannel.getValue(util.ChannelName.of(ch)!!).single { it.title == title }).also { scheduleRecording(ch, it, recurrence) }
    }

    /**
     * Returns the view model only once the guide has programmes, so callers can look programmes up
     * at once.
     */
    private fun guide(f: GuideFixture): LiveTvViewModel = f.viewModel().also { vm ->
        f.waitUntil("the guide") { vm.stateFlow.value.programsByChannel.values.any { it.isNotEmpty() } }
    }

    @Test
    fun aFailedRunRetriedIsScheduledAgainAndRecords() {
        val f = GuideFixture().also { fixture = it }
        val now = System.currentTimeMillis()
        // Moves the programme into the past (start now - 120_000, end now - 60_000), so its window
        // has already closed when reconcile runs.
        guide(f).record("Harbour News", "Coast to Coast") { it.copy(startTime = now - 120_000L, endTime = now - 60_000L) }
        val list = RecordingsViewModel(f.recordings)
        f.waitUntil("the scheduled run") { list.uiState.value.items.singleOrNull()?.status == RecordingStatus.SCHEDULED }
        // reconcile is called by hand; with the window gone, the run turns FAILED, as the next
        // wait expects.
        runBlocking { f.recordings.reconcile() }
        f.waitUntil("the missed run") { list.uiState.value.items.singleOrNull()?.status == RecordingStatus.FAILED }
        // retry adds a SCHEDULED run beside the failed one, so the lookups filter by status
        // instead of taking the single item.
        list.retry(list.uiState.value.items.single())
        f.waitUntil("the retry") { list.uiState.value.items.any { it.status == RecordingStatus.SCHEDULED } }
        val retried = list.uiState.value.items.single { it.status == RecordingStatus.SCHEDULED }
        assertEquals(RecordingStatus.COMPLETED, runBlocking { f.recordings.record(retried.id) })
    }

    @Test
    fun anEditedNameAndPaddingAreSavedOnTheSchedule() {
        val f = GuideFixture().also { fixture = it }
        val program = guide(f).record("Harbour News", "Evening Edition", RecordingRecurrence.WEEKLY)
        val list = RecordingsViewModel(f.recordings)
        f.waitUntil("the scheduled run") { list.uiState.value.items.size == 1 }
        // Passes the new title, then paddings in ms: 30 * 60_000 = 1_800_000 before the start and
        // 60 * 60_000 = 3_600_000 after the end.
        list.edit(list.uiState.value.items.single(), "Late Bulletin", 30 * 60_000L, 60 * 60_000L)
        f.waitUntil("the new name") { list.uiState.value.items.single().programTitle == "Late Bulletin" }
        // The schedule stores the programme window widened by the paddings. For example, startTime
        // 10_000_000 is saved as 8_200_000 and endTime 12_000_000 as 15_600_000. The SQL joins the
        // title and both times with spaces.
        assertEquals(listOf("Late Bulletin ${program.startTime - 30 * 60_000L} ${program.endTime + 60 * 60_000L}"),
            f.graph.db.column("SELECT program_title || ' ' || requested_start_ms || ' ' || requested_end_ms FROM recording_schedules"))
    }

    @Test
    fun theSearchKeepsTheMatchingRecordings() {
        val f = GuideFixture().also { fixture = it }
        val vm = guide(f)
        // Schedules two programmes on one channel, so the list holds two runs before filtering.
        listOf("Coast to Coast", "Evening Edition").forEach { vm.record("Harbour News", it) }
        val list = RecordingsViewModel(f.recordings)
        f.waitUntil("both runs") { list.uiState.value.items.size == 2 }
        // The lower-case query still matches "Coast to Coast", while "Evening Edition" is dropped
        // from the items.
        list.search("coast")
        f.waitUntil("the search") { list.uiState.value.items.map { it.programTitle } == listOf("Coast to Coast") }
    }

    @Test
    fun anOverlappingScheduleAsksFirstAndItsResolutionSchedulesIt() {
        val f = GuideFixture().also { fixture = it }
        val vm = guide(f)
        vm.record("Harbour News", "Evening Edition")
        // The first schedule must be stored before the second request, so the overlap check can
        // find it.
        f.waitUntil("the first run") { f.graph.db.column("SELECT id FROM recording_runs").size == 1 }
        vm.record("Metro 24", "Late Desk")
        // The overlapping request sets pendingRecordingConflict instead of saving, as the schedule
        // table check below confirms.
        f.waitUntil("the conflict") { vm.stateFlow.value.pendingRecordingConflict != null }
        val conflict = vm.stateFlow.value.pendingRecordingConflict!!
        // conflictingItems is cast to RecordingItem to read titles; the overlap found is the
        // Evening Edition run.
        assertEquals(listOf("Evening Edition"), conflict.conflictingItems.map { (it as com.evvonia.domain.model.RecordingItem).programTitle })
        assertEquals(listOf("Evening Edition"), f.graph.db.column("SELECT program_title FROM recording_schedules"))
        // Invokes the action ViewModelActions builds from vm and 3; the waits after it show that
        // the conflict clears and Late Desk is stored.
        app.guide.ViewModelActions(vm, 3).invoke()
        f.waitUntil("the resolution") { vm.stateFlow.value.pendingRecordingConflict == null }
        // Ordered by id, so Late Desk is added after Evening Edition instead of replacing it.
        f.waitUntil("the second schedule") { f.graph.db.column("SELECT program_title FROM recording_schedules ORDER BY id") == listOf("Evening Edition", "Late Desk") }
    }
}
