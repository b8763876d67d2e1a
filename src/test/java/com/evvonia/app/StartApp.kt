package com.evvonia.app

import androidx.work.WorkManager
import com.evvonia.data.remote.ProviderStandIn
import java.io.File
import org.junit.AfterClass
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (runs only when asked: `-Dstart`): the provider stand-in on
 * 127.0.0.1 with stubs/provider/catalogue.json, then the app as Android starts it on a TV
 * (EvvoNiaApp, then MainActivity from the launcher intent), with the stand-in's account saved as a
 * provider (`-Dstart=fresh`: a first start, no provider). Prints the screen's text and the works the
 * app enqueued, and saves a screenshot to target/start/welcome.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val standIn = standIn ?: return
        val fresh = System.getProperty("start") == "fresh"
        if (!fresh) AppHost.addProvider("Stand-in TV", standIn.base)
        val activity = AppHost.launch().get()
        val view = activity.window.decorView
        val texts = AppHost.awaitTexts(view) { if (fresh) "Set up a provider" in it else it.any { t -> t.startsWith("Step:") } }
        // A few seconds of the welcome animation, as the screen is seen.
        AppHost.idle(100, steps = 20)
        val shot = AppHost.screenshot(view, File("target/start/welcome.png"))
        println()
        println("== EvvoNia started: ${AppHost.app.javaClass.superclass.simpleName} -> ${activity.javaClass.simpleName} (launcher intent), provider stand-in at ${standIn.base}")
        println("== Screen text: ${AppHost.visibleTexts(view).ifEmpty { texts }.joinToString(" | ")}")
        println("== Works: " + WORK_NAMES.joinToString(", ") { name ->
            "$name=" + (WorkManager.getInstance(AppHost.app).getWorkInfosForUniqueWork(name).get().firstOrNull()?.state ?: "missing")
        })
        println("== Screenshot: ${shot.absolutePath}")
    }

    companion object {
        private var standIn: ProviderStandIn? = null

        val WORK_NAMES = listOf(
            "DataMaintenanceWorker", "provider-sync-worker", "provider-sync-launch-stale-check", "xtream-index-periodic-worker",
            "xtream-index-worker--launch-stale-check", "vod-detail-hydration-periodic-worker", "vod-detail-hydration-worker",
            "RecordingReconcileWorker", "RecordingReconcileWorkerOneShot", "app-update-worker",
        )

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            assumeTrue("the start command runs with -Dstart", System.getProperty("start") != null)
            standIn = ProviderStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() {
            standIn?.stop()
        }
    }
}
