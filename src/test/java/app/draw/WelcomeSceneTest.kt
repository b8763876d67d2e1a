/*
 * Renders the welcome scene with the brand block centred over it in AppTheme, lets main-looper
 * time pass while the choreographer is paused, then makes two checks. The first gathers the
 * semantics texts of every Compose root in the window. The second draws the window into a bitmap
 * and counts distinct sampled colours. forEachComposeRoot walks the view tree to each Compose
 * root, and collectTexts walks each semantics tree depth first, taking content descriptions before
 * texts.
 */
package app.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme.AppTheme
import app.ui.media.MediaComponents
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.evvonia.app.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The welcome screen's backdrop (the drawn scene, lowered Java) with its brand block, in the app
 * theme, as the welcome route shows them on a TV screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeSceneTest {
    @Test
    fun showsTheBrandOverTheDrawnScene() {
        // The scene animates forever: frames must run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        // Called after the choreographer is paused and before the activity is built.
        AppHost.forgetStaleFrames()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                Box(Modifier.fillMaxSize()) {
                    // Drawn first in the Box, so the brand block lies on top of it.
                    SceneKt.TakeYourSeatScene(Modifier.fillMaxSize(), currentComposer, 0)
                    MediaComponents(72, true, Modifier.align(Alignment.Center))
                }
            }
        }
        // Five 100 ms steps give 500 ms of main-looper time in which the paused choreographer's
        // frames compose and lay out.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val texts = mutableListOf<String>()
        forEachComposeRoot(activity.window.decorView) { collectTexts(it, texts) }
        // The order follows the depth-first walk: the logo's description first, then the two
        // texts.
        assertEquals(listOf("logo: EvvoNia", "EvvoNia", "Live TV, movies and series"), texts)

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val colours = HashSet<Int>()
        // Samples every fourth pixel in each direction; more than 100 distinct values separate a
        // painted scene from a flat background.
        for (y in 0 until bitmap.height step 4) for (x in 0 until bitmap.width step 4) colours += bitmap.getPixel(x, y)
        assertTrue("the scene is painted (${colours.size} colours)", colours.size > 100)
    }

    private fun forEachComposeRoot(view: View, action: (SemanticsNode) -> Unit) {
        // The unmerged tree keeps each node's own properties, so child texts are not folded into
        // their parents.
        if (view is ViewRootForTest) action(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) forEachComposeRoot(view.getChildAt(i), action)
    }

    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "logo: $it" }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collectTexts(it, out) }
    }
}
