package app.livetv

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.channel.ChannelCallbacks
import app.channel.ChannelSlots
import app.theme.AppTheme
import com.evvonia.app.AppHost
import com.evvonia.app.SingletonComponentImpl
import com.evvonia.app.SwitchingProvider
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.domain.model.Channel
import dagger.hilt.android.internal.modules.ApplicationContextModule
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

/**
 * Live TV's screen (route live_tv: HomeContent) hosted in an activity with its ViewModel over a
 * provider the app's own sync filled from the stand-in: the panes, the focus moving into a
 * category's channels, a channel's options over the screen and Back closing them first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveTvScreenTest {
    private lateinit var fixture: LiveTvFixture

    @Before fun start() {
        fixture = LiveTvFixture()
    }

    @After fun stop() = fixture.close()

    private val played = mutableListOf<Channel>()
    private val routes = mutableListOf<String>()
    private lateinit var callbacks: ChannelCallbacks

    /** Live TV's screen in an activity, its channels played into [played] and its routes into [routes]. */
    private fun host(): ComponentActivity {
        ShadowChoreographer.setPaused(true)
        AppHost.forgetStaleFrames()
        val vm = fixture.viewModel()
        fixture.waitUntil("the channels") { vm.state.value.channels.size == 6 }
        val g = fixture.graph
        callbacks = ChannelCallbacks(
            fixture.context, ChannelSlots(), SwitchingProvider<Any>(SingletonComponentImpl(ApplicationContextModule(fixture.context)), 48),
            g.settings, g.channels, g.favorites, g.history, g.providers, g.parental, RecordingRepository(g.settings, g.parental),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme { HomeContent({ channel, _, _ -> played += channel }, { routes += it }, null, vm, callbacks) }
        }
        return activity
    }

    @Test
    fun showsTheCategoriesAndChannelsAndItsDialogsCloseFirstOnBack() {
        val activity = host()
        val view: View = activity.window.decorView
        // The side panel's categories, the channel rows with the programme on now.
        val all = AppHost.awaitTexts(view) { it.count { t -> t.startsWith("Now: ") } == 4 }
        assertTrue(all.toString(), all.containsAll(listOf("Categories", "Favorites", "All Channels", "Kids", "News", "Sport", "Harbour News", "Court Live")))

        // A second category shows its own channels.
        AppHost.click(view, "Sport")
        val sport = AppHost.awaitTexts(view) { "Pitch Side" in it && "Harbour News" !in it }
        assertTrue(sport.toString(), "Court Live" in sport)
        // Choosing it again moves the focus into its channels: the menu key opens the first one's options.
        AppHost.click(view, "Sport")
        AppHost.key(activity, "MENU")
        val options = AppHost.awaitTexts(view) { "Hide channel" in it }
        assertEquals(options.toString(), "Pitch Side", options[options.indexOf("Hide channel") - 2])
        // Back closes the dialog, and only the dialog.
        AppHost.key(activity, "BACK")
        val after = AppHost.awaitTexts(view) { "Hide channel" !in it }
        assertFalse(after.toString(), "Hide channel" in after)
        assertTrue(after.toString(), "Pitch Side" in after && "Sport" in after)
        // OK on a channel hands it to the screen's caller (the player's route).
        AppHost.click(view, "Court Live")
        assertEquals(listOf("Court Live"), played.map { it.name })
    }

    @Test
    fun theDefaultBlueAndYellowKeysOnAChannelOpenTheGuideAndAddItToSplitScreen() {
        val activity = host()
        val view: View = activity.window.decorView
        AppHost.awaitTexts(view) { "Sport" in it }
        AppHost.click(view, "Sport")
        AppHost.awaitTexts(view) { "Pitch Side" in it && "Harbour News" !in it }
        // Choosing Sport again focuses its first channel, Pitch Side.
        AppHost.click(view, "Sport")
        AppHost.idle(100, steps = 5)
        // Blue: "Open the guide".
        AppHost.key(activity, "PROG_BLUE")
        AppHost.idle(100, steps = 5)
        assertEquals(listOf("epg"), routes)
        assertFalse("Hide channel" in AppHost.visibleTexts(view))
        // Yellow: "Add to split screen", with the split-screen dialog.
        AppHost.key(activity, "PROG_YELLOW")
        val split = AppHost.awaitTexts(view) { "Open split screen" in it }
        assertTrue(split.toString(), "Open split screen" in split)
        assertEquals(listOf("Pitch Side"), callbacks.slots.channels.value.mapNotNull { it?.name })
    }
}
