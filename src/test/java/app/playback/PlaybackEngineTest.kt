package app.playback

import android.media.AudioManager
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import java.nio.ByteBuffer
import org.robolectric.shadows.ShadowMediaCodec
import android.os.Build
import app.playback.policy.ResolvedStreamType
import com.evvonia.app.AppHost
import com.evvonia.app.DeviceCodecs
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.StreamInfo
import com.evvonia.domain.model.StreamType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.PlaybackCompatibilityRepository

/** The player engine (binding 57) playing the provider stand-in's streams. */
@RunWith(RobolectricTestRunner::class)
class PlaybackEngineTest {
    private lateinit var standIn: ProviderStandIn
    private lateinit var engine: PlaybackEngine

    @Before
    fun setUp() {
        standIn = ProviderStandIn()
    }

    @After
    fun tearDown() {
        engine.release()
        standIn.stop()
        // The player's threads finish their release as the clock moves on.
        AppHost.idle(100, steps = 50)
    }

    private fun buildEngine(): PlaybackEngine = (AppHost.component.playerEngineProvider.get() as PlaybackEngine).also { engine = it }

    /** Runs the main looper until [done] holds, for at most [seconds] of real time. */
    private fun awaitUntil(seconds: Int = 30, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            AppHost.idle(100)
            Thread.sleep(10)
        }
        return done()
    }

    private fun live(id: Int) = StreamInfo("${standIn.base}/live/demo/demo/$id.m3u8", StreamType.HLS, "m3u8")

    @Test
    fun livePlaysAndReconnectsAtTheLiveEdgeWhenItStalls() {
        val frozen = java.util.concurrent.atomic.AtomicBoolean(false)
        // An MP3 decoder that stops giving out sound while [frozen]: the position stands still.
        DeviceCodecs.add(DeviceCodecs.MP3_DECODER, software = true) { input, output ->
            if (frozen.get()) input.position(input.limit()) else DeviceCodecs.silence(input, output)
        }
        val engine = buildEngine()
        engine.startPlayback(live(101), forceHlsFallback = false, startPositionMs = null, playWhenReady = true)
        assertTrue("plays", awaitUntil { engine.state.value.isReady && engine.isPlaying.value && engine.isRenderReady })
        assertEquals(ResolvedStreamType.HLS, engine.resolvedStreamType)
        val token = engine.loadToken

        frozen.set(true)
        assertTrue("stall recovered", awaitUntil { engine.stallRecoveries == 1 })
        // The first recovery of an HLS stall reconnects: the stream is loaded again, from the live edge.
        assertTrue(engine.loadToken > token)
        assertEquals(1, engine.snapshot.value.eventCount)
        frozen.set(false)
        assertTrue("plays again", awaitUntil { engine.isPlaying.value })
        // The support report of the stream names its target without the account in its path.
        val report = engine.supportReport.file.readText()
        assertTrue(report, "streamType=HLS" in report && "/demo/demo/" !in report && "<redacted-url>" in report)
    }

    @Test
    fun afterADuckedStreamLosesFocusForGoodItPlaysAgainAtFullVolume() {
        DeviceCodecs.add(DeviceCodecs.MP3_DECODER, software = true) { input, output -> DeviceCodecs.silence(input, output) }
        val engine = buildEngine()
        engine.startPlayback(live(101), forceHlsFallback = false, startPositionMs = null, playWhenReady = true)
        assertTrue("plays", awaitUntil { engine.isPlaying.value })
        val focus = shadowOf(AppHost.app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(0.2f, engine.player!!.volume, 0.001f)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue("stops", awaitUntil { !engine.isPlaying.value })
        engine.play()
        assertTrue("plays again", awaitUntil { engine.isPlaying.value })
        assertEquals(1f, engine.player!!.volume, 0.001f)
    }

    @Test
    fun aFailingDecoderFallsBackToSoftwareAndIsRememberedAsKnownBad() {
        // A hardware decoder listed first that cannot be set up on this device, and the software one.
        DeviceCodecs.add("hw.mp3.decoder", software = false, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) = DeviceCodecs.silence(input, output)

            override fun onConfigured(format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) =
                throw IllegalStateException("no hardware decoder session left")
        })
        DeviceCodecs.install()
        val film = StreamInfo("${standIn.base}/movie/demo/demo/1001.mp4", StreamType.PROGRESSIVE, "mp4")
        val store = AppHost.component.timerProvider.get() as PlaybackCompatibilityRepository

        repeat(2) { run ->
            val engine = buildEngine()
            engine.startPlayback(film, forceHlsFallback = false, startPositionMs = 0L, playWhenReady = true)
            assertTrue("run $run plays", awaitUntil { engine.isPlaying.value })
            // The decoder error chose the next decoder mode: software codecs first.
            assertEquals(DecoderMode.SOFTWARE, engine.decoderMode)
            assertEquals(DeviceCodecs.MP3_DECODER, engine.selectedAudioDecoderName)
            engine.release()
        }
        // Two failures and no success since: the store knows the hardware decoder as bad here.
        val bad = runBlocking { store.findKnownBadRecords(Build.FINGERPRINT.orEmpty(), Build.MODEL.orEmpty(), "audio/mpeg", "hw.mp3.decoder") }
        assertEquals(1, bad.size)

        val engine = buildEngine()
        engine.startPlayback(film, forceHlsFallback = false, startPositionMs = 0L, playWhenReady = true)
        assertTrue(awaitUntil { engine.isPlaying.value })
        // Now the software decoder is chosen from the start, in the requested mode, without an error.
        assertEquals(DecoderMode.AUTO, engine.decoderMode)
        assertEquals(DeviceCodecs.MP3_DECODER, engine.selectedAudioDecoderName)
        assertEquals("known-bad:hw.mp3.decoder", engine.compatibilityDecisionSource)
    }
}
