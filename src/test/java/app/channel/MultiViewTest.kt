/*
 * Tests split screen through ChannelCallbacks, built straight from the LiveTvFixture graph and
 * sharing one ChannelSlots with the test, so slot contents can be read or set without the UI. The
 * first test composes the Live TV home and adds channels from each channel's long-press options.
 * The second drives the channel picker, including a PIN-locked category, through its methods
 * alone. The third composes the split-screen screen with two filled slots, checks which player is
 * audible and that leaving releases the players.
 */
package app.channel

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.livetv.HomeContent
import app.livetv.LiveTvFixture
import app.theme.AppTheme
import com.evvonia.app.AppHost
import com.evvonia.app.SingletonComponentImpl
import com.evvonia.app.SwitchingProvider
import com.evvonia.data.sync.SyncTestApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import library.RecordingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Multi-view (route multi_view): adding channels from Live TV and the picker (MV-2), the tiles (MV-1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiViewTest {
    private lateinit var fixture: LiveTvFixture
    /**
     * Shared by every ChannelCallbacks that callbacks() builds and read by names(); it keeps its
     * assignments after the screen that used it is gone.
     */
    private val slots = ChannelSlots()

    @Before fun start() {
        fixture = LiveTvFixture()
    }

    @After fun stop() = fixture.close()

    private fun callbacks(): ChannelCallbacks {
        // Builds a new ChannelCallbacks on each call, over the graph's repositories and the shared
        // slots, with a RecordingRepository built from the settings and parental stores.
        val g = fixture.graph
        return ChannelCallbacks(
            fixture.context, slots, SwitchingProvider<Any>(SingletonComponentImpl(ApplicationContextModule(fixture.context)), 48),
            g.settings, g.channels, g.favorites, g.history, g.providers, g.parental, RecordingRepository(g.settings, g.parental),
        )
    }

    /**
     * Slot names in slot order, with null for an empty slot.
     */
    private fun names() = slots.channels.value.map { it?.name }

    @Test
    fun liveTvAddsAChannelToTheFirstFreeSlot() {
        // With the choreographer paused, frames run only as AppHost's waits advance the main
        // looper.
        ShadowChoreographer.setPaused(true)
        AppHost.forgetStaleFrames()
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme { HomeContent({ _, _, _ -> }, {}, null, vm, callbacks()) } }
        val view: View = activity.window.decorView
        AppHost.awaitTexts(view) { "Court Live" in it }
        AppHost.click(view, "Sport")
        // Picking the Sport category narrows the list: Pitch Side shows and Harbour News is gone.
        AppHost.awaitTexts(view) { "Pitch Side" in it && "Harbour News" !in it }
        // Holding OK on a channel opens its options, as the menu key on its row does.
        AppHost.longClick(view, "Pitch Side")
        AppHost.awaitTexts(view) { "Add to split screen" in it }
        AppHost.click(view, "Add to split screen")
        val dialog = AppHost.awaitTexts(view) { "Open split screen" in it }
        // The dialog's message already reports Pitch Side as added, and the slots show that it
        // went into slot 0.
        assertTrue(dialog.toString(), "Pitch Side is already in split screen" in dialog)
        assertEquals(listOf("Pitch Side", null, null, null), names())
        // The next channel takes the first slot still free.
        AppHost.key(activity, "BACK")
        AppHost.awaitTexts(view) { "Court Live" in it && "Open split screen" !in it }
        AppHost.longClick(view, "Court Live")
        AppHost.awaitTexts(view) { "Add to split screen" in it }
        AppHost.click(view, "Add to split screen")
        // There is no wait between the click and this assert, so the assignment is expected as
        // soon as the click is handled.
        assertEquals(listOf("Pitch Side", "Court Live", null, null), names())
    }

    @Test
    fun thePickerOpensALockedCategoryWithThePinAndFillsItsSlot() {
        runBlocking { fixture.graph.settings.setPin("1234") }
        val vm = callbacks()
        // Index 2 is the third of the four slots; assignChannel below fills exactly that one.
        vm.openChannelPickerForSlot(2)
        fixture.waitUntil("the categories") { vm.uiState.value.picker.categories.size == 3 }
        val news = vm.uiState.value.picker.categories.single { it.name == "News" }
        // The wrong PIN is tried first; both checks run before anything is unlocked.
        assertFalse(runBlocking { vm.verifyPin("0000") })
        assertTrue(runBlocking { vm.verifyPin("1234") })
        vm.unlockPickerCategory(news.id)
        vm.selectPickerCategory(news)
        // Waits both for the unlock recorded in the parental store for this provider and for
        // News's two channels in the picker.
        fixture.waitUntil("the unlock and the channels") {
            news.id in fixture.graph.parental.unlockedCategoryIds(fixture.providerId) && vm.uiState.value.picker.channels.size == 2
        }
        // Searching "metro" must leave one channel, because single() below throws if it leaves
        // none or several.
        vm.updatePickerSearch("metro")
        vm.assignChannel(vm.uiState.value.picker.channels.single())
        assertEquals(listOf(null, null, "Metro 24", null), names())
        // After the assignment the picker no longer targets a slot, which shows as -1.
        assertEquals(-1, vm.uiState.value.pickerSlotIndex)
    }

    @Test
    fun eachTilePlaysOnlyThePinnedOneIsHeardAndLeavingReleasesThem() {
        ShadowChoreographer.setPaused(true)
        AppHost.forgetStaleFrames()
        val vm = callbacks()
        val live = fixture.viewModel()
        fixture.waitUntil("the channels") { live.state.value.channels.size == 6 }
        slots.assign(0, live.state.value.channels.single { it.name == "Harbour News" })
        slots.assign(1, live.state.value.channels.single { it.name == "Pitch Side" })
        val shown = mutableStateOf(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme { if (shown.value) SplitScreenScreen({ shown.value = false }, vm) } }
        fixture.waitUntil("both tiles playing") { vm.uiState.value.slots.count { it.isPlaying } == 2 }
        assertEquals(SplitLayoutMode.ROW, vm.uiState.value.layout.mode)
        // filterNotNull keeps only the created engines, here the two for slots 0 and 1; the volume
        // lists below are in that order.
        val engines = vm.players.filterNotNull()
        fun volumes() = engines.map { it.audio.volume }
        // The focused tile is heard; pinned, the second stays the only one heard whatever is focused.
        assertEquals(listOf(1f, 0f), volumes())
        vm.setFocus(1)
        // Pins audio to slot 1 while it has focus, so moving focus back to slot 0 leaves the
        // volumes at 0 and 1.
        vm.togglePinAudioToFocusedSlot()
        vm.setFocus(0)
        assertEquals(listOf(0f, 1f), volumes())
        // BACK runs the screen's exit callback, which sets shown to false and removes the screen
        // from composition. The wait also needs every engine to report that it was released.
        AppHost.key(activity, "BACK")
        fixture.waitUntil("the screen left and its engines released") { !shown.value && engines.all { it.isReleased } }
        // Leaving the screen does not clear the slots.
        assertEquals(listOf("Harbour News", "Pitch Side", null, null), names())
    }
}
