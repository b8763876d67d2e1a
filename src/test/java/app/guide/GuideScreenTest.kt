package app.guide

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import app.navigation.GuideRoute
import app.navigation.PlayerRequest
import app.theme.AppTheme
import com.evvonia.app.AppHost
import com.evvonia.data.sync.SyncTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The guide's screen (route epg: GuideRoute) in an activity, with its ViewModel over a provider the
 * app's own sync filled from the stand-in, and a player route that receives what OK hands it: the
 * programmes in the grid, a jump of the time window, a future programme's sheet setting a reminder,
 * and a past programme of a catch-up channel played from the archive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuideScreenTest {
    private val fixture = GuideFixture()

    @After fun stop() = fixture.close()

    @Test
    fun showsJumpsRemindsAndPlaysAPastProgrammeFromTheArchive() {
        val vm = fixture.viewModel()
        var played: PlayerRequest? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                val nav = rememberNavController()
                NavHost(nav, "epg") {
                    composable("epg") { GuideRoute(nav, vm) }
                    composable("player") {
                        played = nav.previousBackStackEntry?.savedStateHandle?.get<PlayerRequest>("player_request")
                        Text("Player")
                    }
                }
            }
        }
        val view: View = activity.window.decorView
        val grid = await(view) { "Evening Edition" in it }
        assertTrue(grid.toString(), grid.containsAll(listOf("1 Harbour News", "The Briefing", "Live: League Match", "Story Time")))

        // Three hours ahead: the morning's programmes leave the window.
        AppHost.click(view, "+3 h")
        val later = await(view) { "The Briefing" !in it }
        assertTrue(later.toString(), "Evening Edition" in later && "The Briefing" !in later)
        AppHost.click(view, "Now")
        await(view) { "The Briefing" in it }

        // A future programme opens its sheet; "Remind me" sets the reminder and its label changes.
        AppHost.click(view, "Evening Edition")
        await(view) { "Remind me" in it }
        AppHost.click(view, "Remind me")
        val reminded = await(view) { "Cancel reminder" in it }
        assertTrue(reminded.toString(), "Cancel reminder" in reminded)
        AppHost.key(activity, "BACK")
        assertFalse(await(view) { "Cancel reminder" !in it }.contains("Cancel reminder"))

        // OK on a past programme of a catch-up channel plays it: its window goes to the player.
        AppHost.click(view, "The Briefing")
        await(view) { "Player" in it }
        val briefing = vm.stateFlow.value.programsByChannel["harbour.news"]!!.single { it.title == "The Briefing" }
        assertEquals("Harbour News", played?.title)
        assertEquals(briefing.startTime to briefing.endTime, played?.winStartMs to played?.winEndMs)
    }

    /** The texts once [ready] accepts them; drawing lays each frame out (the grid's rows are a lazy list). */
    private fun await(view: View, ready: (List<String>) -> Boolean): List<String> = AppHost.awaitTexts(view) { texts ->
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)))
        ready(texts)
    }
}
