/*
 * Opens the player the ways the app does: from home's recent shelf, Live TV, a series page and
 * play links, and through a PlayerViewModel taken from the activity. It then checks what the
 * shared engine plays. Each test starts with device codecs installed, the provider server added
 * and a sync that must succeed. Teardown closes the activity, releases the engine and stops the
 * server. awaitUntil waits on uiState, the engine's stream URL, tracks, position and speed, and
 * the app database.
 */
package com.evvonia.app.ui.screens.player

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import app.navigation.PlayerRequest
import app.playback.PendingTuneRequest
import app.playback.PlaybackEngine
import app.playback2.AspectRatio
import app.playback2.EpisodeNavigation
import app.playback2.episodeTitle
import app.library.flow.SettingsKeys
import com.evvonia.app.AppHost
import com.evvonia.app.DeepLinks
import com.evvonia.app.DeviceCodecs
import com.evvonia.app.MainActivity
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.ExternalPlaybackMode
import java.io.File
import java.net.URL
import com.evvonia.domain.model.PlaybackHistory
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.PlaybackHistoryRepository

/** The player as the app opens it: from home's shelves, and with its ViewModel from the app's Hilt factory. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTest {
    // Paper Moons' file has English and German audio and English subtitles.
    private val standIn = ProviderStandIn {
        // The catalogue's third movie entry gets an audio array of eng and deu and a subtitles
        // array of eng. The track test waits for exactly these counts, two and one.
        it.getAsJsonArray("movies")[2].asJsonObject.apply {
            add("audio", JsonParser.parseString("[\"eng\", \"deu\"]"))
            add("subtitles", JsonParser.parseString("[\"eng\"]"))
        }
    }
    private var providerId = 0L
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The object from epgSyncProvider is used as a PlaybackHistoryRepository, both to seed history
     * and to read it back.
     */
    private val history get() = AppHost.component.epgSyncProvider.get() as PlaybackHistoryRepository
    private val engine get() = AppHost.component.playerEngineProvider.get() as PlaybackEngine

    @Before
    fun setUp() {
        DeviceCodecs.install()
        providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        // The sync must end SUCCEEDED, otherwise every test stops here before it relies on the
        // synced library.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // The engine is the app's singleton: its player is freed, so nothing plays on into the next test.
        engine.release()
        standIn.stop()
    }

    /**
     * [table] is put into the SQL text as given, so it receives only the fixed names used below.
     * [name] is a bound argument, and single() needs exactly one match.
     */
    private fun id(table: String, name: String): Long =
        (AppHost.component.databaseProvider.get() as EvvoNiaDatabase).column("SELECT id FROM $table WHERE name = ?", name).single()!!.toLong()

    /**
     * Stores the controller for tearDown and returns the decor view that AppHost's text helpers
     * search.
     */
    private fun launch(): View {
        controller = AppHost.launch()
        return controller.get().window.decorView
    }

    /** The player's ViewModel as hiltViewModel() gets it (the activity's Hilt factory, case 10). */
    private fun viewModel(): PlayerViewModel = ViewModelProvider(controller.get())[PlayerViewModel::class.java]

    /**
     * Idles 100 ms and sleeps 10 ms per round until done or 60 s have passed, then calls done()
     * once more, so a success in the last round still counts.
     */
    private fun awaitUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 60_000L
        while (!done() && System.currentTimeMillis() < deadline) {
            AppHost.idle(100)
            Thread.sleep(10)
        }
        return done()
    }

    @Test
    fun aRecentChannelOnHomePlaysAndBackReturnsHome() {
        runBlocking {
            // A LIVE history entry puts Metro 24 on home's recent shelf.
            history.savePlaybackHistory(PlaybackHistory(id("channels", "Metro 24"), ContentType.LIVE, providerId, "Metro 24", "", 1_000L))
        }
        val view = launch()
        AppHost.awaitTexts(view, 60_000L) { "Metro 24" in it }
        // Home's entry is resumed once the welcome screen's transition has run.
        AppHost.idle(100, steps = 20)
        AppHost.click(view, "Metro 24")

        val texts = AppHost.awaitTexts(view, 60_000L) { "Playing" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Metro 24", "Playing")))
        // Metro 24's stream number in the URL is 102.
        assertTrue(engine.streamInfo!!.url.endsWith("/live/demo/demo/102.ts"))
        AppHost.key(controller.get(), "BACK")
        // BACK returns home, where the "6 channels" count shows, and the engine ends up IDLE.
        assertTrue(AppHost.awaitTexts(view) { "6 channels" in it }.contains("6 channels"))
        assertEquals(app.playback.PlayerState.IDLE, engine.playbackState.value)
    }

    @Test
    fun okOnAChannelInLiveTvPlaysItAndBackReturnsToLiveTv() {
        val view = launch()
        // "6 channels" shows once home has the library, and only then is Live TV clicked.
        AppHost.awaitTexts(view, 60_000L) { "6 channels" in it }
        AppHost.idle(100, steps = 20)
        AppHost.click(view, "Live TV")
        AppHost.awaitTexts(view, 60_000L) { "Metro 24" in it }
        AppHost.idle(100, steps = 20)
        AppHost.click(view, "Metro 24")

        val texts = AppHost.awaitTexts(view, 60_000L) { "Playing" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Metro 24", "Playing")))
        AppHost.key(controller.get(), "BACK")
        // The Live TV screen is recognised by its "All Channels" title and its "Search channels"
        // field.
        assertTrue(AppHost.awaitTexts(view) { "All Channels" in it }.contains("Search channels"))
    }

    @Test
    fun aFilmLeftPartWayOffersToResumeThereAndItsProgressIsSaved() {
        val filmId = id("movies", "Paper Moons")
        runBlocking {
            // History puts Paper Moons at 4,000 of 12,000 ms, so the resume button reads 0:04.
            history.savePlaybackHistory(
                PlaybackHistory(filmId, ContentType.MOVIE, providerId, "Paper Moons", "${standIn.base}/movie/demo/demo/1003.mp4", 1_000L, 4_000L, 12_000L),
            )
        }
        val view = launch()
        AppHost.awaitTexts(view, 60_000L) { "Paper Moons" in it }
        AppHost.idle(100, steps = 20)
        AppHost.click(view, "Paper Moons")
        AppHost.awaitTexts(view, 60_000L) { "Resume from 0:04" in it }
        AppHost.click(view, "Resume from 0:04")
        // A position of 5,000 ms or more shows playback went on from 4,000 ms rather than from the
        // start.
        assertTrue(awaitUntil { engine.isPlaying.value && engine.positionMs.value >= 5_000L })

        AppHost.key(controller.get(), "BACK")
        val saved = runBlocking {
            // Reads this provider's latest movie history (10 entries at most) and picks the film's
            // single entry.
            history.observeVodHistory(listOf(providerId), listOf(ContentType.MOVIE), true, 10).first().single { it.contentId == filmId }
        }
        // The saved position must be past 4,000 ms, and the duration read from the file must lie
        // in 11,000..13,000 ms, around the clip's 12 s.
        assertTrue(saved.toString(), saved.resumePositionMs > 4_000L && saved.totalDurationMs in 11_000L..13_000L)
    }

    @Test
    fun aPastProgrammePlaysFromTheProvidersArchive() {
        launch()
        val vm = viewModel()
        // Integer division drops the part of the current hour. For example, 1,000.5 h since the
        // epoch gives (1,000 - 20) h, so start..start+1 h is a whole hour 20 hours ago.
        val start = (System.currentTimeMillis() / 3_600_000L - 20) * 3_600_000L
        // The start, end and title after "LIVE" ask for that past hour instead of the live stream.
        vm.play(PlayerRequest("${standIn.base}/live/demo/demo/101.ts", "Harbour News", "harbour.news", id("channels", "Harbour News"),
            null, providerId, false, null, "LIVE", start, start + 3_600_000L, "Harbour News: Night Desk"))
        assertTrue(vm.uiState.value.toString(), awaitUntil { vm.repository.isPlaying.value })
        // The archive address the stand-in answered: its timeshift path, for the hour in minutes.
        val url = vm.repository.streamInfo!!.url
        // The hour's 3,600,000 ms shows up as 60 in the path, and the parts between that and
        // /101.ts are not checked.
        assertTrue(url, url.startsWith("${standIn.base}/timeshift/demo/demo/60/") && url.endsWith("/101.ts"))
        assertEquals("Harbour News: Night Desk", vm.uiState.value.title)
    }

    @Test
    fun aDroppedStreamShowsTheNetworkMessageAndRetryReconnects() {
        launch()
        val vm = viewModel()
        // A live HLS stream (a channel of the provider's playlist the library does not list): its
        // playlist keeps being fetched, so the provider going away is noticed.
        vm.play(PlayerRequest("${standIn.base}/live/demo/demo/201.m3u8", "Pitch Side", "pitchside", 9_201L, null, providerId, false, null, "LIVE"))
        assertTrue(awaitUntil { vm.repository.isPlaying.value })

        // Stopping the server mid-play makes the later playlist fetches fail.
        standIn.stop()
        assertTrue(vm.uiState.value.toString(), awaitUntil { vm.uiState.value.errorMessage != null })
        // The message must match exactly, and RETRY must be the first recovery action offered.
        assertEquals("This stream is not responding right now. You can retry or try another source.", vm.uiState.value.errorMessage)
        assertEquals(RecoveryAction.RETRY, vm.uiState.value.recoveryActions.first())

        standIn.restart()
        vm.recover(RecoveryAction.RETRY)
        // Once the server is restarted, RETRY must bring playback back with the error cleared.
        assertTrue(awaitUntil { vm.repository.isPlaying.value && vm.uiState.value.errorMessage == null })
    }

    /**
     * Paper Moons' MP4 as a MOVIE request, used by the track and speed tests.
     */
    private fun film() = PlayerRequest("${standIn.base}/movie/demo/demo/1003.mp4", "Paper Moons", null, id("movies", "Paper Moons"),
        null, providerId, false, null, "MOVIE")

    /**
     * Harbour News' stream 101 as a LIVE request.
     */
    private fun channel() = PlayerRequest("${standIn.base}/live/demo/demo/101.ts", "Harbour News", "harbour.news", id("channels", "Harbour News"),
        null, providerId, false, null, "LIVE")

    @Test
    fun aTrackPickedIsTheEnginesSelectedTrack() {
        launch()
        val vm = viewModel()
        vm.play(film())
        val tracks = vm.repository.trackSelection
        // Waits for the two audio tracks and one text track that the catalogue entry was given.
        assertTrue(awaitUntil { tracks.audioTracks.value.size == 2 && tracks.textTracks.value.size == 1 })
        // The catalogue's "deu" is listed with language "de", and that track's id is what
        // selectTrack takes.
        vm.repository.selectTrack(PendingTuneRequest.AUDIO, tracks.audioTracks.value.single { it.language == "de" }.id)
        vm.repository.selectTrack(PendingTuneRequest.TEXT, tracks.textTracks.value.single().id)
        assertTrue(awaitUntil { tracks.audioTracks.value.firstOrNull { it.selected }?.language == "de" && tracks.textTracks.value.single().selected })
        // A null id turns subtitles off, so no text track stays selected.
        vm.repository.selectTrack(PendingTuneRequest.TEXT, null)
        assertTrue(awaitUntil { tracks.textTracks.value.none { it.selected } })
    }

    @Test
    fun theSavedSpeedIsTheEnginesForAFilmAndNotForAChannel() {
        launch()
        val vm = viewModel()
        // 1.5 is saved before anything plays. The film must run at it, and the channel afterwards
        // at 1.
        runBlocking { vm.settings.setPlaybackSpeed(1.5f) }
        vm.play(film())
        assertTrue(awaitUntil { vm.repository.isPlaying.value })
        assertEquals(1.5f, vm.repository.player!!.playbackParameters.speed)
        vm.play(channel())
        assertTrue(awaitUntil { vm.repository.isPlaying.value && vm.repository.streamInfo!!.url.endsWith("/101.ts") })
        assertEquals(1f, vm.repository.player!!.playbackParameters.speed)
    }

    @Test
    fun anAspectSavedForAChannelComesBackWhenItPlaysAgain() {
        launch()
        val vm = viewModel()
        vm.play(channel())
        // Tuning needs the channel list, so it must hold more than one channel.
        assertTrue(awaitUntil { vm.playableChannels.size > 1 })
        // Changes Harbour News' aspect while it plays. Metro 24, with no saved aspect, shows FIT,
        // and Harbour News comes back as FILL when it is tuned again.
        vm.nextAspectRatio()
        val news = vm.playableChannels.single { it.name == "Harbour News" }
        vm.tuneTo(vm.playableChannels.single { it.name == "Metro 24" })
        assertTrue(awaitUntil { vm.currentChannel.value?.name == "Metro 24" && vm.aspectRatio.value == AspectRatio.FIT })
        vm.tuneTo(news)
        assertTrue(awaitUntil { vm.currentChannel.value?.id == news.id && vm.aspectRatio.value == AspectRatio.FILL })
    }

    /** Tidewater's episodes as the series page plays them: two seasons of two, in order. */
    private fun tidewater(vm: PlayerViewModel): List<Episode> =
        runBlocking { vm.seriesRepository.loadSeries(id("series", "Tidewater"))!!.seasons.flatMap { it.episodes } }

    /**
     * Builds an episode request: title from episodeTitle, type SERIES_EPISODE, and the series id,
     * season and episode numbers and episode id as named arguments.
     */
    private fun episodeRequest(episode: Episode) = PlayerRequest(
        episode.streamUrl, episodeTitle(episode), null, episode.id, null, providerId, null, null, "SERIES_EPISODE",
        seriesId = episode.seriesId, seasonNumber = episode.seasonNumber, episodeNumber = episode.episodeNumber, episodeId = episode.episodeId,
    )

    private fun assertPlaysEpisode(vm: PlayerViewModel, episode: Episode) {
        // Waits until the title, the playing state and the stream URL all match the episode.
        assertTrue(vm.uiState.value.toString(), awaitUntil {
            vm.uiState.value.title == episodeTitle(episode) && vm.repository.isPlaying.value &&
                vm.repository.streamInfo?.url == episode.streamUrl
        })
    }

    @Test
    fun nextAndPreviousPlayTheAdjacentEpisodeAcrossSeasons() {
        launch()
        val vm = viewModel()
        // Destructuring takes the first four episodes, and the next line checks they are S1E1,
        // S1E2, S2E1 and S2E2.
        val (s1e1, s1e2, s2e1, s2e2) = tidewater(vm)
        assertEquals(listOf(1 to 1, 1 to 2, 2 to 1, 2 to 2), listOf(s1e1, s1e2, s2e1, s2e2).map { it.seasonNumber to it.episodeNumber })
        vm.play(episodeRequest(s1e2))
        assertPlaysEpisode(vm, s1e2)
        assertTrue(awaitUntil { vm.currentEpisode.value == s1e2 })

        // false moves forward, crossing from S1E2 into season 2's first episode, and true moves
        // back.
        EpisodeNavigation.playAdjacent(vm, false)
        assertPlaysEpisode(vm, s2e1)
        EpisodeNavigation.playAdjacent(vm, true)
        assertPlaysEpisode(vm, s1e2)

        EpisodeNavigation.playEpisode(vm, s2e2, false)
        assertPlaysEpisode(vm, s2e2)
        EpisodeNavigation.playAdjacent(vm, false)
        // From the last episode there is no next one, so after the wait S2E2 is still current and
        // playing.
        AppHost.idle(100, steps = 20)
        assertEquals(s2e2, vm.currentEpisode.value)
        assertPlaysEpisode(vm, s2e2)
    }

    @Test
    fun theControlsOfferPreviousOnlyWhereAnEpisodeIsBeforeAndItPlaysThatOne() {
        // Opens Tidewater's series page through a deep link restricted to this app's package.
        controller = AppHost.launch(Intent(Intent.ACTION_VIEW, DeepLinks.series(id("series", "Tidewater"))).setPackage(AppHost.app.packageName))
        val view = controller.get().window.decorView
        AppHost.awaitTexts(view, 60_000L) { "2. Nets" in it }
        AppHost.idle(100, steps = 20)
        AppHost.click(view, "2. Nets")
        AppHost.awaitTexts(view, 60_000L) { "Playing" in it }
        AppHost.key(controller.get(), "DPAD_CENTER")
        // On S1E2, OK shows its title "Nets - S1E2" together with Previous and Next.
        assertTrue(AppHost.awaitTexts(view) { "Previous" in it }.containsAll(listOf("Nets - S1E2", "Previous", "Next")))

        AppHost.click(view, "Previous")
        // Previous plays S1E1, "Low Water".
        assertTrue(AppHost.awaitTexts(view, 60_000L) { "Low Water - S1E1" in it && "Playing" in it }.contains("Low Water - S1E1"))
        // Once the overlay has hidden, OK shows it again: the first episode has a Next and no Previous.
        AppHost.awaitTexts(view) { "A/V sync" !in it }
        AppHost.key(controller.get(), "DPAD_CENTER")
        val texts = AppHost.awaitTexts(view) { "A/V sync" in it }
        // On the first episode the controls show Next and no Previous.
        assertTrue(texts.toString(), "Next" in texts && "Previous" !in texts)
    }

    @Test
    fun anEpisodesEndPlaysTheNextOneAfterTheCountdown() {
        launch()
        val vm = viewModel()
        val (s1e1, s1e2) = tidewater(vm)
        vm.play(episodeRequest(s1e1))
        assertPlaysEpisode(vm, s1e1)

        // The stand-in's clip lasts about 12 s: at its end the next episode is counted down.
        assertTrue(vm.uiState.value.toString(), awaitUntil { vm.nextEpisode.value == s1e2 })
        assertTrue(vm.uiState.value.hasEnded)
        assertPlaysEpisode(vm, s1e2)
        assertNull(vm.nextEpisode.value)
    }

    /**
     * Writes the mode's name into settings under EXTERNAL_PLAYBACK_MODE before a link is opened.
     */
    private fun setPlayerMode(mode: ExternalPlaybackMode) =
        runBlocking { AppHost.component.getSettings().setSetting(SettingsKeys.EXTERNAL_PLAYBACK_MODE, mode.name) }

    /** The film at [url] opened by the app's play link (as the TV launcher's rows open it), with a video player installed beside the app. */
    private fun playLink(url: String): View {
        // The video player is installed first so that a hand-off has another app to go to.
        AppHost.installVideoPlayer()
        val link = DeepLinks.play(PlayerRequest(url, "Paper Moons", null, id("movies", "Paper Moons"), null, providerId, null, null, "MOVIE"))
        controller = AppHost.launch(Intent(Intent.ACTION_VIEW, link).setPackage(AppHost.app.packageName))
        return controller.get().window.decorView
    }

    /** What the app started in other apps' activities so far. */
    private fun handedOff(): List<Intent> {
        AppHost.startStartedActivities(controller.get())
        return AppHost.outsideIntents
    }

    @Test
    fun theExternalPlayerModeHandsTheStreamToAnotherAppAndTheInternalModeKeepsIt() {
        setPlayerMode(ExternalPlaybackMode.EXTERNAL_PLAYER)
        val url = "${standIn.base}/movie/demo/demo/1003.mp4"
        var view = playLink(url)
        assertTrue(awaitUntil { handedOff().isNotEmpty() })
        // Exactly one intent goes out: ACTION_VIEW with the same URL and the type video/mp4.
        val intent = handedOff().single()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
        assertEquals("video/mp4", intent.type)
        // The app's own player does not play on under the other app.
        assertTrue(AppHost.awaitTexts(view) { "Paused" in it }.toString(), engine.player?.playWhenReady == false)

        // The first activity is closed before the mode changes. With INTERNAL_PLAYER the same link
        // plays inside the app and hands nothing off.
        controller.pause().stop().destroy()
        setPlayerMode(ExternalPlaybackMode.INTERNAL_PLAYER)
        view = playLink(url)
        assertTrue(AppHost.awaitTexts(view, 60_000L) { "Playing" in it }.contains("Playing"))
        assertEquals(emptyList<Intent>(), handedOff())
    }

    @Test
    fun aStreamOfAnotherSchemeShowsTheMessageAndPlaysInside() {
        setPlayerMode(ExternalPlaybackMode.EXTERNAL_PLAYER)
        // A film kept on the device (as a download is), played from its file.
        val file = File(AppHost.app.filesDir, "paper-moons.mp4")
        // Copies the film from the server into filesDir, so the play link carries a file URI.
        URL("${standIn.base}/movie/demo/demo/1003.mp4").openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        val view = playLink(Uri.fromFile(file).toString())
        // A file URI is not handed to another app: the app shows its message and plays the file
        // itself.
        val texts = AppHost.awaitTexts(view, 60_000L) { "Playing" in it && "Cannot launch external player: Invalid or non-whitelisted URL scheme" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Playing", "Cannot launch external player: Invalid or non-whitelisted URL scheme")))
        assertEquals(emptyList<Intent>(), handedOff())
    }
}
