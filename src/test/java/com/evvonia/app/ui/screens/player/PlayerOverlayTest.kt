/*
 * Drives the player's overlay, remote keys and panels under Robolectric on a television-sized
 * screen, mostly after opening Harbour News from home's recent channels. Before each test, device
 * codecs are installed and the provider server is added and synced. After each test, the activity
 * is torn down, the app's shared engine is released and the server is stopped. Helpers look
 * channel ids up in the app database and wait until the engine's stream URL ends in a channel's
 * stream number. Other tests take a PlayerViewModel from the activity and call its number tuning,
 * offset clamping and recording methods directly.
 */
package com.evvonia.app.ui.screens.player

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackEngine
import app.playback2.AudioVideoOffsetSnapshot
import app.playback2.ClampedOffsetSuspendLambda
import app.playback2.RecordingScheduler
import com.evvonia.app.AppHost
import com.evvonia.app.DeviceCodecs
import com.evvonia.app.MainActivity
import com.evvonia.app.cast.CastRouteChooserActivity
import cast.CastManager
import cast.CastState
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingStatus
import app.playback2.clampOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.PlaybackHistoryRepository

/** The player's overlay, remote keys and panels, on a channel opened from home's recent channels. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerOverlayTest {
    // Metro 24's stream runs on as a live one does (Harbour News' is a 12 s clip).
    private val standIn = ProviderStandIn { catalogue ->
        catalogue.getAsJsonArray("channels").map { it.asJsonObject }.single { it["name"].asString == "Metro 24" }.addProperty("endless", true)
    }
    /**
     * Set in setUp from addProvider, then passed into playback history entries and PlayerRequests.
     */
    private var providerId = 0L
    /**
     * Only playHarbourNews and viewModel launch it, which is why tearDown checks isInitialized
     * first.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The launched activity's decor view, passed to AppHost's text, click and type helpers.
     */
    private lateinit var view: View

    /**
     * Fetched from the component on each use, and cast to PlaybackEngine for streamInfo and
     * release().
     */
    private val engine get() = AppHost.component.playerEngineProvider.get() as PlaybackEngine

    @Before
    fun setUp() {
        DeviceCodecs.install()
        providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        // The sync runs before every test body, and id() later reads this provider's channels
        // table by name.
        runWork(ProviderSyncWorker::class.java, providerInput(providerId))
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // The engine belongs to the app component rather than the activity, so it is released here
        // as well so that nothing keeps playing into the next test.
        engine.release()
        standIn.stop()
    }

    /**
     * single() fails unless exactly one channel has the name, and !! fails if that row's id is
     * null.
     */
    private fun id(name: String): Long =
        (AppHost.component.databaseProvider.get() as EvvoNiaDatabase).column("SELECT id FROM channels WHERE name = ?", name).single()!!.toLong()

    /**
     * Returns an empty string while no stream is loaded, so the endsWith checks below simply keep
     * failing until one is.
     */
    private fun playing(): String = engine.streamInfo?.url.orEmpty()

    /** Waits (30 s at most) until the engine plays the stand-in's stream of channel [id]. */
    private fun assertPlays(id: Int) {
        // Idles in 100 ms steps for up to 30 s and then asserts with the current URL as its
        // message. For example, id 101 needs a URL ending in /101.ts.
        val deadline = System.currentTimeMillis() + 30_000L
        while (!playing().endsWith("/$id.ts") && System.currentTimeMillis() < deadline) AppHost.idle(100)
        assertTrue(playing(), playing().endsWith("/$id.ts"))
    }

    /** Home's recent Harbour News (channel 1 of News) plays in the player. */
    private fun playHarbourNews() {
        val history = AppHost.component.epgSyncProvider.get() as PlaybackHistoryRepository
        // A LIVE history entry gives home a recent Harbour News to click, using the id from the
        // synced channels table.
        runBlocking { history.savePlaybackHistory(PlaybackHistory(id("Harbour News"), ContentType.LIVE, providerId, "Harbour News", "", 1_000L)) }
        controller = AppHost.launch()
        view = controller.get().window.decorView
        AppHost.awaitTexts(view, 60_000L) { "Harbour News" in it }
        // 20 more idle steps of 100 ms let home settle after the name first appears and before the
        // click.
        AppHost.idle(100, steps = 20)
        AppHost.click(view, "Harbour News")
        // "Playing" among the texts is the sign that the player has opened and started.
        AppHost.awaitTexts(view, 60_000L) { "Playing" in it }
    }

    /**
     * Waits up to 30 s for the text and returns every text seen, failing with that list if the
     * text never shows.
     */
    private fun awaitTexts(text: String): List<String> = AppHost.awaitTexts(view, 30_000L) { text in it }.also {
        assertTrue("\"$text\" not in $it", text in it)
    }

    /**
     * Key names are passed as given, e.g. DPAD_CENTER, CHANNEL_UP, BACK or a digit.
     */
    private fun key(name: String) = AppHost.key(controller.get(), name)

    @Test
    fun okOpensTheOverlayWhichHidesWhenIdle() {
        playHarbourNews()
        key("DPAD_CENTER")
        // CH 1 is Harbour News' number in the overlay, and the overlay's other labels are checked
        // next.
        val texts = awaitTexts("CH 1")
        assertTrue(texts.toString(), texts.containsAll(listOf("LIVE", "Harbour News", "A/V sync", "Info")))
        // The programme on now, from the channel's guide (the stand-in's run back to back around now).
        val titles = listOf("Morning Tide", "The Briefing", "Headlines", "Coast to Coast", "Evening Edition")
        val banner = AppHost.awaitTexts(view) { t -> titles.any { it in t } }
        assertTrue(banner.toString(), titles.any { it in banner })
        // Six idle steps of 1,000 ms pass with no key pressed, so the overlay can hide by itself
        // before CH 1 is checked as gone.
        AppHost.idle(1_000, steps = 6)
        // awaitTexts with an always-true condition just returns the texts showing now.
        assertFalse(AppHost.awaitTexts(view) { true }.contains("CH 1"))
    }

    @Test
    fun theCastActionOpensTheChooserWhichFindsNoDevices() {
        playHarbourNews()
        key("DPAD_CENTER")
        AppHost.click(view, "Cast")
        // Exactly one activity must have been started, and it must be the cast route chooser.
        assertEquals(listOf(CastRouteChooserActivity::class.java), AppHost.startStartedActivities(controller.get()).map { it.javaClass })
        awaitTexts("No devices available")
        // With no devices found, the cast manager's connection state stays DISCONNECTED.
        assertEquals(CastState.DISCONNECTED, (AppHost.component.translationProvider.get() as CastManager).connectionState.value)
        key("BACK")
        // After BACK nothing else has been started, and the channel's stream, 101, is still
        // playing.
        assertEquals(emptyList<Any>(), AppHost.startStartedActivities(controller.get()))
        assertPlays(101)
    }

    @Test
    fun channelUpAndTypedDigitsChangeTheChannel() {
        playHarbourNews()
        // CHANNEL_UP goes from Harbour News to Metro 24, whose stream number is 102.
        key("CHANNEL_UP")
        awaitTexts("Metro 24")
        assertPlays(102)
        key("1")
        // Typing 1 first shows the pending number beside its matching channel.
        awaitTexts("1  Harbour News")
        // The wait gives the typed number time to tune before stream 101 is checked.
        AppHost.idle(500, steps = 5)
        assertPlays(101)
    }

    @Test
    fun theChannelListShowsTheCategoryAndAPickTunes() {
        playHarbourNews()
        key("DPAD_LEFT")
        // DPAD_LEFT opens the channel list, and the ▶ marks the channel playing now.
        awaitTexts("1  Harbour News  ▶")
        awaitTexts("2  Metro 24")
        AppHost.click(view, "2  Metro 24")
        assertPlays(102)
        // Picking a channel closes the list, so its "Channels" heading is gone.
        assertFalse(AppHost.awaitTexts(view) { true }.contains("Channels"))
    }

    @Test
    fun theDiagnosticsPanelShowsTheStreamAndItsDecoder() {
        playHarbourNews()
        key("DPAD_CENTER")
        AppHost.click(view, "Info")
        awaitTexts("Playback info")
        // c2.android.mp3.decoder is the decoder name the panel is expected to list for this
        // stream.
        awaitTexts("c2.android.mp3.decoder")
        key("BACK")
        assertFalse(AppHost.awaitTexts(view) { true }.contains("Playback info"))
    }

    @Test
    fun anOffsetPastTheLimitIsSavedClamped() {
        playHarbourNews()
        key("DPAD_CENTER")
        AppHost.click(view, "A/V sync")
        // -2500 ms lies past the limit, and the saved value shows as -2000 ms.
        AppHost.type(view, "Offset (ms)", "-2500")
        AppHost.click(view, "Save for this channel")
        awaitTexts("In use: -2000 ms (this channel)")
    }

    @Test
    fun theMostSpecificOffsetWinsWithinTwoSeconds() = runBlocking {
        // Calls the ClampedOffsetSuspendLambda as a suspend function of the global, channel and
        // preview offsets, a flag and the engine as ChannelRepository, and returns the snapshot it
        // builds.
        suspend fun snapshot(global: Int, channel: Int?, preview: Int?): AudioVideoOffsetSnapshot {
            @Suppress("UNCHECKED_CAST")
            val combine = ClampedOffsetSuspendLambda(null) as suspend (Int, Int?, Int?, Boolean, app.playback.ChannelRepository) -> AudioVideoOffsetSnapshot
            return combine(global, channel, preview, true, engine)
        }
        // -3000 with no overrides clamps to -2000. A channel value of 300 beats the global 100. A
        // preview of 2500 beats both and clamps to 2000.
        assertEquals(-2000, snapshot(-3000, null, null).effectiveOffsetMs)
        assertEquals(300, snapshot(100, 300, null).effectiveOffsetMs)
        assertEquals(2000, snapshot(100, 300, 2500).effectiveOffsetMs)
    }

    /** The activity's own PlayerViewModel (from the app's Hilt factory), playing Harbour News (or [name]) while home shows. */
    private fun viewModel(name: String = "Harbour News", stream: Int = 101, epgId: String = "harbour.news"): PlayerViewModel {
        controller = AppHost.launch()
        val vm = ViewModelProvider(controller.get())[PlayerViewModel::class.java]
        // The URL is made from the server base and the stream number, e.g.
        // .../live/demo/demo/101.ts for Harbour News.
        vm.play(app.navigation.PlayerRequest("${standIn.base}/live/demo/demo/$stream.ts", name, epgId, id(name),
            null, providerId, false, null, "LIVE"))
        val deadline = System.currentTimeMillis() + 30_000L
        // Tests that use this helper pick channels from playableChannels, so it waits up to 30 s
        // for that list to fill.
        while (vm.playableChannels.isEmpty() && System.currentTimeMillis() < deadline) AppHost.idle(100)
        return vm
    }

    @Test
    fun aTypedNumberTunesItsChannelOrTheFirstThatStartsWithIt() {
        val vm = viewModel()
        val metro = vm.playableChannels.first { it.name == "Metro 24" }
        // Replaces the number map so that 12 is the only number, and it maps to Metro 24.
        vm.channelsByNumber = mapOf(12 to metro)
        vm.numberBuffer = "1"
        // Buffer "1" has no exact entry, so the first number starting with it, 12, tunes Metro 24.
        vm.tuneTypedNumber()
        assertEquals("Metro 24", vm.selectionFlow.value?.name)
        vm.numberBuffer = "7"
        // "7" matches no number, so the selection becomes null.
        vm.tuneTypedNumber()
        assertEquals(null, vm.selectionFlow.value)
    }

    @Test
    fun aSavedOffsetIsStoredClampedForTheChannel() {
        val vm = viewModel()
        val id = id("Harbour News")
        // 3500 ms is above the 2000 ms limit, so the store holds 2000 for this channel.
        runBlocking { vm.clampOffset(3500, id) }
        assertEquals(2000, runBlocking { vm.settings.providerStore.observeManualOffsetMs(id).first() })
        val deadline = System.currentTimeMillis() + 10_000L
        // The snapshot follows the stored value later, so it is polled for up to 10 s.
        while (vm.offsetSnapshot.value?.effectiveOffsetMs != 2000 && System.currentTimeMillis() < deadline) AppHost.idle(100)
        assertEquals(2000, vm.offsetSnapshot.value?.effectiveOffsetMs)
    }

    private fun awaitThat(what: String, done: () -> Boolean) {
        // Idles in 100 ms steps for up to 30 s and names [what] in the failure message.
        val deadline = System.currentTimeMillis() + 30_000L
        while (!done() && System.currentTimeMillis() < deadline) AppHost.idle(100)
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun theRecordMenuSchedulesRecordsStopsAndCancelsTheProgrammeOnNow() {
        // Metro 24, stream 102, is the channel whose stream has no end, which the recording below
        // keeps writing from.
        val vm = viewModel("Metro 24", 102, "metro24")
        val db = AppHost.component.databaseProvider.get() as EvvoNiaDatabase
        awaitThat("the programme on now") { vm.currentProgram.value != null }
        // The programme on now must be known first, because its title and start are checked in the
        // schedule row.
        val onNow = vm.currentProgram.value!!
        RecordingScheduler.schedule(vm, RecordingRecurrence.WEEKLY)
        awaitThat("the weekly schedule") { vm.currentRecording.value?.status == RecordingStatus.SCHEDULED }
        // The SQL joins channel id, title, requested start, recurrence and enabled with spaces. A
        // new weekly schedule gives e.g. "<id> <title> <start> WEEKLY 1".
        assertEquals(listOf("${id("Metro 24")} ${onNow.title} ${onNow.startTime} WEEKLY 1"),
            db.column("SELECT channel_id || ' ' || program_title || ' ' || requested_start_ms || ' ' || recurrence || ' ' || enabled FROM recording_schedules"))
        RecordingScheduler.cancel(vm)
        awaitThat("the cancellation") { vm.currentRecording.value?.status == RecordingStatus.CANCELLED }
        // Cancelling keeps the schedule row and sets its enabled to 0.
        assertEquals(listOf("0"), db.column("SELECT enabled FROM recording_schedules"))
        // Record: the programme on now, at once (its alarm is due).
        RecordingScheduler.schedule(vm, RecordingRecurrence.NONE)
        // The second schedule, with recurrence NONE, is for the programme already under way, so
        // its alarm is due at once.
        awaitThat("the new run") { vm.currentRecording.value?.status == RecordingStatus.SCHEDULED }
        // Firing the due alarm moves the run from SCHEDULED to RECORDING.
        AppHost.fireDueAlarms()
        awaitThat("the recording") { vm.currentRecording.value?.status == RecordingStatus.RECORDING }
        // outputUri is read as a file URI, and its file growing past 0 bytes shows that data is
        // being written.
        awaitThat("the first bytes") { java.io.File(java.net.URI(vm.currentRecording.value!!.outputUri!!)).length() > 0 }
        RecordingScheduler.stop(vm)
        awaitThat("the stop") { vm.currentRecording.value?.status == RecordingStatus.COMPLETED }
        // After stop the run is COMPLETED, and its bytesWritten count must be above 0.
        assertTrue(vm.currentRecording.value!!.bytesWritten > 0)
    }
}
