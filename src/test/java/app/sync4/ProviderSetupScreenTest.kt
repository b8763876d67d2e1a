/*
 * Renders ProviderSetupScreen in a Robolectric ComponentActivity under a landscape television
 * configuration and inspects it through Compose semantics, without a compose test rule. showSetup
 * builds PlaylistViewModel over RepositoryGraph with empty recording collaborators, sets the
 * content and idles the main looper. texts gathers every Text semantics value, in tree order, from
 * all Compose roots under the decor view. click finds the clickable node whose child shows a
 * label, invokes its OnClick and idles again. Each test closes the graph's database at its end.
 */
package app.sync4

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
import androidx.test.core.app.ApplicationProvider
import app.theme.AppTheme
import com.evvonia.app.AppHost
import com.evvonia.data.repository.RepositoryGraph
import java.time.Duration
import library.LibraryStateHolder
import library.ProviderCatalogMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefsStore
import recording.RecordingStatusTracker
import recording.RecordingSyncQueue
import importing.TextImportSource

/** ProviderSetupScreen in an activity on a TV screen: its type tabs, and the fields of the tab chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProviderSetupScreenTest {
    private val graph = RepositoryGraph(ApplicationProvider.getApplicationContext())

    /** The screen in an activity, with its view model built as SwitchingProvider2 case 12 does. */
    private fun showSetup(): ComponentActivity {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val vm = PlaylistViewModel(
            graph.providers, graph.combined, ProviderCatalogMapper(TextImportSource(), graph.providers),
            LibraryStateHolder(object : RecordingSyncQueue {}), object : RecordingStatusTracker {}, PrefsStore(context),
        )
        AppHost.forgetStaleFrames()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Both callbacks are empty lambdas and the three nullable arguments are null, so only the
        // view model drives the screen.
        activity.setContent { AppTheme { ProviderSetupScreen({}, {}, null, null, null, vm) } }
        idle()
        return activity
    }

    @Test
    fun pairAPhoneShowsTheTvsAddressOnTheLocalNetwork() {
        val activity = showSetup()
        click(activity, "Pair a phone")
        // The pairing page appears after background work; this checks up to 20 times, sleeping 50
        // ms and idling each time, until Done shows.
        repeat(20) { if ("Done" !in texts(activity)) { Thread.sleep(50); idle() } }
        val page = texts(activity)
        // The address is the text right after the instruction; getOrNull returns null when nothing
        // follows, and the assertion then fails.
        val address = page.getOrNull(page.indexOf("On a phone on the same network, use this TV's address:") + 1)
        // matches needs the whole text to be four dot-separated runs of digits.
        assertTrue(page.toString(), address != null && Regex("\\d+\\.\\d+\\.\\d+\\.\\d+").matches(address))
        click(activity, "Done")
        // After Done, the pairing button is back and the address text no longer shows.
        assertTrue("Pair a phone" in texts(activity) && address !in texts(activity))
        graph.db.close()
    }

    @Test
    fun showsTheTypeTabsAndEachTypesFields() {
        val activity = showSetup()

        val xtream = texts(activity)
        // take(6) checks the first six texts in tree order, starting with the four type tabs
        // between the heading text and Back.
        assertEquals(listOf("Add provider", "Xtream", "Stalker portal", "M3U playlist", "M3U file", "Back"), xtream.take(6))
        assertTrue(xtream.toString(), xtream.containsAll(listOf("Name", "Username", "Password", "Server URL", "Connect", "Live channel sync", "Guide sync")))

        click(activity, "Stalker portal")
        val stalker = texts(activity)
        assertTrue(stalker.toString(), stalker.containsAll(listOf("Portal URL", "MAC address", "Stalker auth mode", "Portal username (optional)", "Serial number (optional)")))
        // The Stalker tab shows its portal fields instead of the Server URL field.
        assertTrue(stalker.toString(), "Server URL" !in stalker)

        click(activity, "M3U file")
        val file = texts(activity)
        assertTrue(file.toString(), file.containsAll(listOf("Playlist file", "Choose file", "Add playlist")))
        graph.db.close()
    }

    /**
     * Advances the main looper by 100 ms five times, giving recomposition and posted work up to
     * 500 ms of virtual time.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun roots(activity: ComponentActivity): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            // Compose host views implement ViewRootForTest; the unmerged root keeps each Text node
            // separate, so texts and click see single labels.
            if (view is ViewRootForTest) found += view.semanticsOwner.unmergedRootSemanticsNode
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    private fun texts(activity: ComponentActivity): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        roots(activity).forEach(::walk)
        return out
    }

    private fun click(activity: ComponentActivity, label: String) {
        fun find(node: SemanticsNode): SemanticsNode? {
            // A button's label sits on a child Text node, so a node matches when a direct child
            // shows the label and the node itself has OnClick.
            val hasLabel = node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            if (hasLabel && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
            // Depth-first search: a parent is tried before its descendants, and the first match in
            // tree order wins.
            return node.children.firstNotNullOfOrNull(::find)
        }
        val target = roots(activity).firstNotNullOfOrNull(::find) ?: throw AssertionError("no \"$label\" to click")
        // The action is nullable, hence !!; idling afterwards lets the next texts call see the
        // recomposed screen.
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
