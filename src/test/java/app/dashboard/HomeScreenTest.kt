/*
 * Composes HomeScreen in a Robolectric activity over DashboardFixture's ViewModel, then reads and
 * taps it through Compose semantics instead of a test rule. roots finds each Compose view root in
 * the activity's view tree, and texts flattens their text depth-first. click finds a matching text
 * node, climbs to its nearest clickable ancestor and invokes that action. The screen's callbacks
 * only record routes and played history, so the test can check where each tile leads.
 */
package app.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme.AppTheme
import com.evvonia.app.AppHost
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.domain.model.PlaybackHistory
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home screen (route "home") hosted in an activity with the dashboard's ViewModel over a
 * provider the app's own sync filled from the stand-in: what it shows, and where its tiles go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    private lateinit var fixture: DashboardFixture

    @Before fun start() {
        fixture = DashboardFixture()
    }

    @After fun stop() = fixture.close()

    @Test
    fun showsTheProvidersCountsAndShelvesAndItsTilesOpenTheirRoutes() {
        // Both use the default 6_000_000 ms duration, which gives the 20% and 5% labels checked
        // below.
        fixture.watch("Paper Moons", at = 2_000L, position = 1_200_000L)
        fixture.watch("The Lighthouse Keeper", at = 3_000L, position = 300_000L)
        // Frames run as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        AppHost.forgetStaleFrames()
        val vm = fixture.viewModel()
        // Filled by the onNavigate and onPlaybackHistoryClick callbacks below, in click order.
        val routes = mutableListOf<String>()
        val played = mutableListOf<PlaybackHistory>()
        // The screen is composed once the ViewModel holds the catalogue: what it shows then is the
        // state's, whatever frames a previous test left this sandbox's Compose runtime waiting for.
        fixture.waitUntil("the counts and shelf") { vm.libraryStats.value.liveChannelCount > 0 && vm.uiState.value.continueWatching.size == 2 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                HomeScreen(
                    onNavigate = { routes += it },
                    onAddProvider = {},
                    onRecentChannelClick = { _, _ -> },
                    onFavoriteChannelClick = { _, _ -> },
                    onMovieClick = {},
                    onSeriesClick = {},
                    onPlaybackHistoryClick = { played += it },
                    viewModel = vm,
                )
            }
        }
        // Advances the main looper so composition settles before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val texts = texts(activity)
        // The counts appear as formatted labels, and each must match exactly.
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "XTREAM_CODES", "3 movies", "2 series", "6 channels")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Last synced ") })
        // The continue-watching shelf, newest first.
        val shelf = texts.dropWhile { it != "Continue watching" }
        assertEquals(texts.toString(), listOf("Continue watching", "The Lighthouse Keeper", "5% watched", "Paper Moons", "20% watched"), shelf.take(5))

        click(activity, "6 channels")
        click(activity, "Guide", occurrence = 1) // the quick action (the first is the navigation bar's)
        click(activity, "3 movies")
        // The three clicks each produced one route, in the order they were made.
        assertEquals(listOf("live_tv", "epg", "movies"), routes)
        click(activity, "Paper Moons")
        // The Paper Moons tile reports its history entry through the callback rather than a route.
        assertEquals(listOf("Paper Moons"), played.map { it.title })
    }

    /**
     * Collects the unmerged semantics root of every Compose view root under the decor view, so
     * content in more than one root is still searched.
     */
    private fun roots(activity: ComponentActivity): List<SemanticsNode> {
        val roots = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view.semanticsOwner.unmergedRootSemanticsNode
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return roots
    }

    /**
     * Each node's text comes before its children's, which gives the screen order that the shelf
     * slice and the click occurrences rely on.
     */
    private fun texts(activity: ComponentActivity): List<String> {
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::collect)
        }
        roots(activity).forEach(::collect)
        return out
    }

    /** Clicks the clickable element holding [text] (its [occurrence], in screen order). */
    private fun click(activity: ComponentActivity, text: String, occurrence: Int = 0) {
        val found = mutableListOf<SemanticsNode>()
        fun find(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
            node.children.forEach(::find)
        }
        roots(activity).forEach(::find)
        // occurrence counts matches in that same depth-first order, starting at 0.
        var node = found.getOrNull(occurrence) ?: throw AssertionError("no \"$text\" #$occurrence on screen")
        // A text node is often not clickable itself. Climbing parents reaches the tile or button
        // that is, and an error is thrown if no ancestor up to the root has a click action.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: throw AssertionError("\"$text\" is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the looper so the click's effects are applied before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
