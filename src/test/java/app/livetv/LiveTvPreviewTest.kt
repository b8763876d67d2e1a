/*
 * Checks Live TV's inline preview against the plan set through BillingStandIn. Setup installs
 * codecs before building the fixture and waits for six channels. previewPlaying starts a preview
 * and returns the session once the state reports it playing. One test shows that FREE leaves no
 * session and that dropping from PRO releases the engine. The other hands a playing engine to the
 * player screen through the fixture's LivePreviewHandoffController. stop resets the plan to FREE
 * before closing the fixture.
 */
package app.livetv

import app.livepreview.Screen
import app.playback.PlaybackEngine
import app.subscription.BillingStandIn
import app.subscription.SubscriptionPlan
import com.evvonia.app.DeviceCodecs
import com.evvonia.data.sync.SyncTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Live TV's inline preview (PRO only, behind the billing stand-in) and its hand-off to the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class LiveTvPreviewTest {
    private lateinit var fixture: LiveTvFixture
    private lateinit var vm: LiveTvViewModel

    @Before fun start() {
        DeviceCodecs.install()
        fixture = LiveTvFixture()
        vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
    }

    @After fun stop() {
        BillingStandIn.setPlanForTest(SubscriptionPlan.FREE)
        fixture.close()
    }

    private fun previewPlaying(name: String): PlaybackEngine {
        val channel = vm.state.value.channels.single { it.name == name }
        vm.startPreview(channel)
        fixture.waitUntil("the preview playing") { vm.state.value.isPreviewPlaying }
        // The session is the PlaybackEngine itself. !! fails if the state holds none.
        return vm.state.value.previewSession!!
    }

    @Test
    fun unpaidThePreviewClickDoesNothingAndPaidItPlaysUntilThePlanLapses() {
        val channel = vm.state.value.channels.single { it.name == "Metro 24" }
        vm.startPreview(channel)
        fixture.waitUntil("the store's plan") { true }
        assertEquals(SubscriptionPlan.FREE, vm.state.value.plan)
        // Under FREE, startPreview leaves no session.
        assertNull(vm.state.value.previewSession)

        BillingStandIn.setPlanForTest(SubscriptionPlan.PRO)
        // Waits for the ViewModel to see PRO before previewing.
        fixture.waitUntil("the PRO plan") { vm.state.value.plan == SubscriptionPlan.PRO }
        val engine = previewPlaying("Metro 24")
        // Metro 24's stream URL ends in /102.ts.
        assertTrue(engine.streamInfo!!.url.endsWith("/102.ts"))

        // Off PRO, the preview is stopped and its engine released (PlanUpdateLambda).
        BillingStandIn.setPlanForTest(SubscriptionPlan.FREE)
        fixture.waitUntil("the preview stopped") { vm.state.value.previewSession == null }
        assertTrue(engine.isReleased)
    }

    @Test
    fun okOnThePreviewedChannelHandsItsPlayingEngineToThePlayer() {
        BillingStandIn.setPlanForTest(SubscriptionPlan.PRO)
        fixture.waitUntil("the PRO plan") { vm.state.value.plan == SubscriptionPlan.PRO }
        val engine = previewPlaying("Harbour News")
        val channel = vm.state.value.channels.single { it.name == "Harbour News" }

        // handOffPreview returns true when it passes the session to the controller.
        assertTrue(vm.handOffPreview(channel))
        // Taking the session for PLAYER returns the one handed off. !! fails if there is none.
        val session = fixture.handoff.takeSession(Screen.PLAYER)!!
        assertSame(engine, session.engine)
        assertEquals(channel.id, session.channelId)
        // The same session plays on: not stopped, not released, and Live TV no longer holds it.
        assertFalse(engine.isReleased)
        assertTrue(engine.isPlaying.value)
        assertNull(vm.state.value.previewSession)
        // A second take returns null, so the session can be taken only once.
        assertNull(fixture.handoff.takeSession(Screen.PLAYER))
    }
}
