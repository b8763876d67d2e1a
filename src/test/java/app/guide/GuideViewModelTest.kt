/*
 * Drives the guide's ViewModel end to end over a provider synced by ProviderSyncWorker. Each test
 * builds a GuideFixture through start, which may edit the catalogue JSON first. It then polls the
 * ViewModel's stateFlow with waitUntil until the asynchronous loads settle, and only then asserts.
 * Between waits the tests move the browse time and change channelMode, the category and
 * searchQuery. Others switch the active live source to a combined M3U profile, change the time
 * offset, preview and hand off a channel, toggle a reminder, schedule a recording and map a
 * channel to an XMLTV source. The fixture is kept in a field so that the @After method closes it
 * after every test, a failing one included.
 */
package app.guide

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import com.evvonia.app.DeviceCodecs
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.addProvider
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.Result
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The guide's ViewModel (Hilt case 3) over a provider the app's own sync filled from the stand-in:
 * the grid's channels and programmes, paging, the time window and filters, a combined source, the
 * provider's time offset, the preview and its hand-off, reminders and a recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class GuideViewModelTest {
    private var fixture: GuideFixture? = null

    /**
     * Builds the fixture with the catalogue editor and stores it in fixture before returning it.
     * The default editor does nothing to the JSON.
     */
    private fun start(catalogue: (JsonObject) -> Unit = {}) = GuideFixture(catalogue).also { fixture = it }

    @After fun stop() {
        // The ?. skips close when a test never called start.
        fixture?.close()
    }

    @Test
    fun showsTheProvidersChannelsWithTheirProgrammesAroundNow() {
        val f = start()
        val vm = f.viewModel()
        // Waits on both the channel count and Harbour News's titles, so the asserts below never
        // run while the programmes are still empty.
        f.waitUntil("the guide") { vm.stateFlow.value.channels.size == 6 && vm.titles("Harbour News").isNotEmpty() }
        val state = vm.stateFlow.value
        // Favourites comes before All Channels, then the provider's categories follow in the order
        // Kids, News, Sport.
        assertEquals(listOf("Favourites", "All Channels", "Kids", "News", "Sport"), state.categories.map { it.name })
        // The guide opens on -1_000_000, the id LiveTvViewModelTest checks for All Channels.
        assertEquals(-1_000_000L, state.selectedCategoryId)
        // The window runs from an hour before the browse time to six hours after it.
        assertEquals(7 * 3_600_000L, state.guideWindowEnd - state.guideWindowStart)
        // An exact list, so both which programmes fall inside the window and their order are
        // checked.
        assertEquals(listOf("The Briefing", "Headlines", "Coast to Coast", "Evening Edition"), vm.titles("Harbour News"))
        assertEquals(listOf("Live: League Match", "Final Whistle"), vm.titles("Pitch Side"))
        assertEquals("Xtream", state.providerSourceLabel)
        // Five of the six channels carry a schedule, so one channel has no programme in the data.
        assertEquals(5, state.channelsWithSchedule)
    }

    @Test
    fun showsSixtyChannelsAndTheNextSixtyNearTheEnd() {
        // Appends 80 channels with ids 1000 to 1079 and numbers 100 to 179, all in category 1.
        // That gives 86 channels with the six already there.
        val f = start { catalogue ->
            val channels = catalogue.getAsJsonArray("channels")
            repeat(80) { i ->
                channels.add(JsonObject().apply {
                    addProperty("id", 1000 + i); addProperty("number", 100 + i); addProperty("name", "Extra ${100 + i}"); addProperty("categoryId", 1)
                })
            }
        }
        val vm = f.viewModel()
        // The first page holds 60 of the 86 channels.
        f.waitUntil("the first page") { vm.stateFlow.value.channels.size == 60 }
        assertTrue(vm.stateFlow.value.hasMoreChannels)
        // 86 - 60 = 26 channels remain, fewer than another 60, so after this page hasMoreChannels
        // turns false.
        vm.loadNextPage()
        f.waitUntil("the rest") { vm.stateFlow.value.channels.size == 86 }
        assertEquals(false, vm.stateFlow.value.hasMoreChannels)
    }

    @Test
    fun movesTheWindowAndFiltersByCategoryModeAndSearch() {
        val f = start()
        val vm = f.viewModel()
        f.waitUntil("the guide") { vm.titles("Harbour News").size == 4 }
        // The window start before the move, compared below against start + 10_800_000 ms (three
        // hours).
        val start = vm.stateFlow.value.guideWindowStart

        // Three hours ahead: the window moves and the programmes are read for it.
        vm.setBrowseTime(vm.browseTimeFlow.value + 10_800_000L)
        // Waits for both the shifted window start and the titles. Of Harbour News's programmes,
        // only Evening Edition falls in the later window.
        f.waitUntil("the later window") { vm.stateFlow.value.guideWindowStart == start + 10_800_000L && vm.titles("Harbour News") == listOf("Evening Edition") }

        // Back to now, then only the channels with a programme on now, then only Sport's.
        vm.setBrowseTime(vm.browseTimeFlow.value - 10_800_000L)
        // NOW keeps five of the six channels, so one has nothing on at this time.
        vm.channelMode.value = GuideChannelMode.NOW
        f.waitUntil("the channels on now") { vm.stateFlow.value.channels.map { it.name } == listOf("Harbour News", "Metro 24", "Pitch Side", "Court Live", "Cartoon Cove") }
        // The mode goes back to ALL first, so the Sport result below depends on the category
        // alone.
        vm.channelMode.value = GuideChannelMode.ALL
        // Sport's id is looked up by name. single fails unless exactly one category has that name.
        vm.selectCategory(vm.stateFlow.value.categories.single { it.name == "Sport" }.id)
        f.waitUntil("Sport") { vm.stateFlow.value.channels.map { it.name } == listOf("Pitch Side", "Court Live") }

        // A search finds channels by programme title across the category.
        vm.searchQuery.value = "Tennis"
        // Court Live stays because of a programme title, since neither Sport channel's name
        // contains Tennis.
        f.waitUntil("the search") { vm.stateFlow.value.channels.map { it.name } == listOf("Court Live") }
    }

    @Test
    fun followsACombinedSourceAcrossItsPlaylists() {
        val f = start()
        // Adds an M3U provider whose playlist URL is standIn's get.php with the m3u_plus type,
        // then syncs it with the same worker the fixture used for the Xtream provider.
        val playlist = f.graph.db.addProvider(ProviderType.M3U, "", m3uUrl = "${f.standIn.base}/get.php?username=demo&password=demo&type=m3u_plus&output=ts")
        runWork(ProviderSyncWorker::class.java, providerInput(playlist))
        val vm = f.viewModel()
        // combinedProfileId is still null while the Xtream provider is the active source.
        f.waitUntil("the provider") { vm.stateFlow.value.channels.size == 6 && vm.stateFlow.value.combinedProfileId == null }
        runBlocking {
            // A profile with one member, the playlist. The as-cast throws ClassCastException if
            // creation did not return Result.Success.
            val profile = (f.graph.combined.createCombinedM3uSource("Both", listOf(CombinedM3uProfileMember(playlist, "M3U", true, 0))) as Result.Success).data
            // Setting the active source, not creating the profile, is what the next wait observes.
            f.graph.combined.setActiveSource(ActiveLiveSource.CombinedM3uSource(profile.id))
        }
        f.waitUntil("the combined source") { vm.stateFlow.value.combinedProfileId != null && vm.stateFlow.value.currentProviderName == "Both" }
        // Every channel now belongs to the playlist's provider id, and none to the Xtream
        // provider.
        assertTrue(vm.stateFlow.value.channels.all { it.providerId == playlist })
        // Programmes also load under the combined source, shown by Evening Edition on Harbour
        // News.
        f.waitUntil("its programmes") { vm.titles("Harbour News").contains("Evening Edition") }
    }

    @Test
    fun shiftsTheProgrammesByTheProvidersTimeOffset() {
        val f = start()
        val vm = f.viewModel()
        f.waitUntil("the guide") { vm.titles("Harbour News").isNotEmpty() }
        // Evening Edition's start time before the offset is set.
        val before = vm.evening().startTime
        // The offset is 60 minutes for this provider only. refresh then reloads so the new setting
        // is read.
        runBlocking { f.graph.settings.setTimeOffsetMinutes(f.providerId, 60) }
        vm.refresh()
        // 60 minutes is 3_600_000 ms added to the programme's start.
        f.waitUntil("the shifted guide") { vm.evening().startTime == before + 3_600_000L }
    }

    @Test
    fun playsTheChannelInThePreviewAndHandsItToThePlayer() {
        val f = start()
        val vm = f.viewModel()
        f.waitUntil("the guide") { vm.titles("Metro 24").isNotEmpty() }
        // DeviceCodecs.install runs before previewChannel, the call that starts playback.
        DeviceCodecs.install()
        val metro = vm.stateFlow.value.channels.single { it.name == "Metro 24" }
        vm.previewChannel(metro)
        // previewChannelId is set at once, before the wait, while the engine may still be loading.
        assertEquals(metro.id, vm.stateFlow.value.previewChannelId)
        // The engine is captured here so it can still be checked after the hand-off clears it from
        // the state.
        val engine = vm.stateFlow.value.previewPlayerEngine!!
        f.waitUntil("the preview playing") { engine.isPlaying.value && !vm.stateFlow.value.isPreviewLoading }
        // The pane's programme: the one on now, as the guide's channel click picks it (GuideRoutes).
        val program = mutableStateOf<Program?>(null)
        // guideSelectionUpdater is called directly, with state holders in place of the screen's,
        // and writes its choice into program.
        guideSelectionUpdater(mutableStateOf(vm.stateFlow.value), mutableStateOf(metro), program)
        assertEquals("Metro Tonight", program.value?.title)

        // OK hands the playing engine over: the guide lets go of it without releasing it.
        vm.refreshDecoder(metro)
        // After refreshDecoder the state names no preview channel.
        assertEquals(null, vm.stateFlow.value.previewChannelId)
        // The engine that was handed on is not released.
        assertEquals(false, engine.isReleased)
    }

    @Test
    fun remindsFiveMinutesBeforeTheStartUntilCancelledAndAgainAfterAReboot() {
        val f = start()
        val vm = f.viewModel()
        f.waitUntil("the guide") { vm.titles("Harbour News").size == 4 }
        val news = vm.stateFlow.value.channels.single { it.name == "Harbour News" }
        val evening = vm.evening()
        // Robolectric's shadow of the AlarmManager lets the test read and fire the scheduled
        // alarms.
        val alarms = shadowOf(f.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        // recordRecentProgram toggles the reminder for this programme. This first call schedules
        // it, and the same call further down cancels it.
        vm.recordRecentProgram(news, evening)
        // Waits for isLoading to be false as well, so isScheduled is the settled result.
        f.waitUntil("the reminder") { vm.programFilterState.value.isScheduled && !vm.programFilterState.value.isLoading }
        // remind_at is the start minus 300_000 ms (five minutes). column returns strings, hence
        // toString.
        assertEquals(listOf((evening.startTime - 300_000L).toString()), f.graph.db.column("SELECT remind_at FROM program_reminders"))
        // The armed alarm carries the same time as the stored row.
        assertEquals(evening.startTime - 300_000L, alarms.peekNextScheduledAlarm()!!.triggerAtTime)

        // The alarm's receiver posts the notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        // Exactly one notification is posted after the alarm fires.
        f.waitUntil("the notification") { shadowOf(f.context.getSystemService(NotificationManager::class.java)).allNotifications.size == 1 }

        // After a reboot (the system keeps no alarm) the restore receiver arms it again.
        assertEquals(null, alarms.peekNextScheduledAlarm())
        // setPackage limits the broadcast to this app's receivers.
        f.context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(f.context.packageName))
        // Re-armed at the same time, start minus 300_000 ms.
        f.waitUntil("the alarm again") { alarms.peekNextScheduledAlarm()?.triggerAtTime == evening.startTime - 300_000L }

        // The same button again cancels it: the reminder and its alarm go.
        vm.recordRecentProgram(news, evening)
        // The row must be gone from program_reminders as well as the flag cleared.
        f.waitUntil("no reminder") { !vm.programFilterState.value.isScheduled && f.graph.db.column("SELECT id FROM program_reminders").isEmpty() }
        // Cancelling also removed the alarm.
        assertEquals(null, alarms.peekNextScheduledAlarm())
    }

    @Test
    fun recordsAProgrammeWeekly() {
        val f = start()
        val vm = f.viewModel()
        f.waitUntil("the guide") { vm.titles("Harbour News").size == 4 }
        val news = vm.stateFlow.value.channels.single { it.name == "Harbour News" }
        // Schedules Harbour News's Evening Edition with WEEKLY recurrence.
        vm.scheduleRecording(news, vm.evening(), RecordingRecurrence.WEEKLY)
        // recording_runs holds exactly one row, and its recurrence is WEEKLY.
        f.waitUntil("the recording") { f.graph.db.column("SELECT recurrence FROM recording_runs") == listOf("WEEKLY") }
        // recording_schedules keeps the programme's title.
        assertEquals(listOf("Evening Edition"), f.graph.db.column("SELECT program_title FROM recording_schedules"))
    }

    @Test
    fun takesAChannelsGuideFromAnXmltvSourceByHandAndBack() {
        val f = start()
        runBlocking {
            // Registers an XMLTV source at standIn's epg.xml. The as-cast throws if add fails.
            val source = (f.graph.epgSources.add("Stand-in XMLTV", f.standIn.base + "/epg.xml") as Result.Success).data
            // The source is assigned and refreshed before the ViewModel is built, so its first
            // load already sees the XMLTV data.
            f.graph.epgSources.assign(f.providerId, source.id, 0)
            f.graph.epgSources.refresh(f.providerId)
        }
        val vm = f.viewModel()
        // Late Desk is Metro 24's own programme, the baseline before any override.
        f.waitUntil("the guide") { vm.titles("Metro 24").contains("Late Desk") }
        val metro = vm.stateFlow.value.channels.single { it.name == "Metro 24" }

        // Metro 24 takes the source's Harbour News guide: the search finds it, choosing it closes the dialog.
        vm.openEpgOverride(metro)
        vm.updateEpgOverrideSearch("harbour")
        // The candidate list fills asynchronously after the search, hence the wait.
        f.waitUntil("the candidate") { vm.overlayState.value.candidates.any { it.xmltvChannelId == "harbour.news" } }
        // The candidate is picked by its XMLTV channel id, harbour.news.
        vm.applyEpgOverride(vm.overlayState.value.candidates.first { it.xmltvChannelId == "harbour.news" })
        // A null overlayState.channel means the dialog has closed.
        f.waitUntil("Metro 24 with Harbour News's guide") { vm.overlayState.value.channel == null && vm.titles("Metro 24").contains("Evening Edition") }

        // Back to the provider's own guide.
        vm.openEpgOverride(metro)
        // When reopened, the dialog's currentMapping shows the saved override.
        f.waitUntil("the override shown") { vm.overlayState.value.currentMapping?.xmltvChannelId == "harbour.news" }
        vm.clearEpgOverride()
        // Both conditions are checked: the own programme is back and the Harbour News programme is
        // gone.
        f.waitUntil("Metro 24's own guide") { vm.titles("Metro 24").contains("Late Desk") && "Evening Edition" !in vm.titles("Metro 24") }
    }

    /**
     * Finds Harbour News's Evening Edition in programsByChannel, keyed by util.ChannelName.of the
     * channel. orEmpty turns a missing key into an empty list, so single fails unless exactly one
     * such programme is there.
     */
    private fun LiveTvViewModel.evening() = stateFlow.value.let { state ->
        state.programsByChannel[util.ChannelName.of(state.channels.single { it.name == "Harbour News" })].orEmpty().single { it.title == "Evening Edition" }
    }
}
