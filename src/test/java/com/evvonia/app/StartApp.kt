package com.evvonia.app

import android.app.Activity
import android.media.tv.TvContract
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.callbacks.TvInputSetupViewModel
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import java.io.File
import java.nio.file.Path
import org.junit.AfterClass
import stubs.plugin.PluginStandIn
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (runs only when asked: `-Dstart`): the provider stand-in on
 * 127.0.0.1 with stubs/provider/catalogue.json, then the app as Android starts it on a TV
 * (EvvoNiaApp, then MainActivity from the launcher intent), with the stand-in's account saved as a
 * provider and synced: the welcome screen, then home. `-Dstart=fresh`: a first start, no provider
 * (the welcome screen's setup prompt); `-Dstart=setup`: a first start that follows the prompt, adds
 * the stand-in's Xtream account in provider setup and lands on home. Prints the screens' text and the
 * works the app enqueued, and saves screenshots to target/start/. `-Dsteps="click:Movies;key:BACK"` then
 * takes the user's steps in order; `-Dcatalogue=<path>` serves another catalogue; `-Dlink=<uri>` starts
 * MainActivity with that VIEW intent instead of the launcher's (the screen the link opens, then the steps).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val standIn = standIn ?: return
        // The stand-in also answers the cast lookups (photos and filmographies).
        runBlocking { AppHost.component.getSettings().setCastLookupUrl(standIn.base + "/") }
        // The device's decoders (Robolectric has none): its software MP3 decoder, as MediaCodec shadows.
        DeviceCodecs.install()
        val mode = System.getProperty("start")
        if (mode !in listOf("fresh", "setup")) {
            val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
            println("== Provider sync: " + runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        }
        // A plugin is installed beside the app: the plugin stand-in, its server the provider stand-in.
        AppHost.installPlugin(PluginStandIn(standIn.base))
        // So is a video player, which the "External player" setting hands streams to.
        AppHost.installVideoPlayer()
        // The update check and the speed test ask the stand-in (their addresses are settings).
        AppHost.pointAtStandIn(standIn.base)
        if (System.getProperty("activity") == "tvinput-setup") return startTvInputSetup(standIn)
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        var controller = AppHost.launch(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(AppHost.app.packageName) } ?: AppHost.launcherIntent())
        var activity = controller.get()
        var view = activity.window.decorView
        var texts = if (link != null) {
            // The screen the link opens, once the welcome screen has given way to it.
            AppHost.awaitTexts(view, 60_000L) { it.isNotEmpty() && "EvvoNia" !in it && "Getting ready" !in it && "Set up a provider" !in it && it.none { t -> t.startsWith("Step:") } }
        } else {
            AppHost.awaitTexts(view) { "Set up a provider" in it || it.any { t -> t.startsWith("Step:") } }
        }
        // A few seconds of the welcome animation, as the screen is seen.
        AppHost.idle(100, steps = 20)
        val shots = mutableListOf(AppHost.screenshot(view, File(if (link != null) "target/start/link.png" else "target/start/welcome.png")))
        println()
        println("== EvvoNia started: ${AppHost.app.javaClass.superclass.simpleName} -> ${activity.javaClass.simpleName} (${link?.let { "VIEW $it" } ?: "launcher intent"}), provider stand-in at ${standIn.base}")
        println("== Screen text: ${texts.joinToString(" | ")}")
        if (mode == "setup") {
            // The user's first job: the setup prompt, then the Xtream form filled with the stand-in's account.
            AppHost.click(view, "Set up a provider")
            AppHost.fillXtreamForm(view, standIn.base)
            shots += AppHost.screenshot(view, File("target/start/provider_setup.png"))
            println("== Provider setup: ${AppHost.visibleTexts(view).joinToString(" | ")}")
            AppHost.click(view, "Connect")
        }
        if (link == null && mode != "fresh") {
            texts = AppHost.awaitTexts(view, 60_000L) { it.any { t -> t.endsWith(" channels") && !t.startsWith("0 ") } }
            // The screen change runs its animation to the end.
            AppHost.idle(100, steps = 20)
            shots += AppHost.screenshot(view, File("target/start/home.png"))
            println("== Screen text: ${AppHost.visibleTexts(view).ifEmpty { texts }.joinToString(" | ")}")
        }
        // "{standIn}" in a step stands for the stand-in's address (its port is chosen at start).
        System.getProperty("steps")?.takeIf { it.isNotBlank() }?.replace("{standIn}", standIn.base)?.split(';')?.map(String::trim)?.filter(String::isNotEmpty)?.forEachIndexed { i, step ->
            val n = i + 1
            if (step == "restart") {
                // A second start: the activity ends as the user leaves it, and the launcher starts it again.
                controller.pause().stop().destroy()
                controller = AppHost.launch()
                activity = controller.get()
                view = activity.window.decorView
                AppHost.awaitTexts(view, 30_000L) { texts -> texts.isNotEmpty() && "Set up a provider" !in texts && texts.none { it.startsWith("Step:") } }
                AppHost.idle(100, steps = 20)
            } else {
                AppHost.fireDueAlarms()
                runCatching { runStep(activity, view, step) }.onFailure { throw AssertionError("step $n \"$step\" could not be taken: ${it.message}", it) }
                // An activity of the app that the step started comes to the front, as Android starts it.
                AppHost.startStartedActivities(activity)
            }
            shots += AppHost.screenshot(view, File("target/start/step-$n.png"))
            println("== Step $n $step: ${AppHost.visibleTexts(view).joinToString(" | ")}")
            // What the app started in another app (the host runs none): action, address, type.
            AppHost.outsideIntents.onEach { println("== Intent: ${it.action} ${it.data} ${it.type}") }.clear()
        }
        // The launcher rows that the activity's start wrote to the TV provider (the host's stand-in).
        println("== Watch Next: " + TvProviderStandIn.titles(TvContract.WatchNextPrograms.CONTENT_URI).joinToString(", ").ifEmpty { "none" })
        println("== Recommendations: " + TvProviderStandIn.titles(TvContract.PreviewPrograms.CONTENT_URI).joinToString(", ").ifEmpty { "none" })
        println("== Works: " + WORK_NAMES.joinToString(", ") { name ->
            "$name=" + (WorkManager.getInstance(AppHost.app).getWorkInfosForUniqueWork(name).get().firstOrNull()?.state ?: "missing")
        })
        println("== Screenshots: ${shots.joinToString { it.absolutePath }}")
    }

    /**
     * `-Dactivity=tvinput-setup`: the system's TV app starts the TV input's setup activity (the one the
     * input's tv_input xml names) instead of the launcher starting MainActivity; it scans the active
     * provider's channels into the TV provider and closes.
     */
    private fun startTvInputSetup(standIn: ProviderStandIn) {
        val controller = AppHost.launchTvInputSetup()
        val activity = controller.get()
        val state = ViewModelProvider(activity)[TvInputSetupViewModel::class.java].uiState
        val statuses = mutableListOf(state.value.status)
        AppHost.awaitFinishing(activity) { if (state.value.status != statuses.last()) statuses += state.value.status }
        val shot = AppHost.screenshot(activity.window.decorView, File("target/start/tvinput_setup.png"))
        println()
        println("== EvvoNia started: ${AppHost.app.javaClass.superclass.simpleName} -> ${activity.javaClass.simpleName} (input ${state.value.inputId}), provider stand-in at ${standIn.base}")
        println("== TV input setup: ${statuses.joinToString(" -> ")}${if (activity.isFinishing) ", closed" else ""}")
        println("== TV input channels: " + TvProviderStandIn.titles(TvContract.Channels.CONTENT_URI, column = TvContract.Channels.COLUMN_DISPLAY_NAME).joinToString(", ").ifEmpty { "none" })
        println("== Screenshots: ${shot.absolutePath}")
        controller.pause().stop().destroy()
    }

    /** One of the user's steps (`-Dsteps`): click:, key:, type:<label>=, wait:, sleep:, pick:. */
    private fun runStep(activity: Activity, view: View, step: String) {
        val kind = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (kind) {
            "click" -> AppHost.click(view, arg)
            "key" -> AppHost.key(activity, arg)
            "type" -> AppHost.type(view, arg.substringBefore('='), arg.substringAfter('=', ""))
            "wait" -> if (arg !in AppHost.awaitTexts(view, 60_000L) { AppHost.fireDueAlarms(); arg in it }) throw AssertionError("\"$arg\" did not show within a minute")
            // The system's file picker: the user chooses the app's file of that name (under its files on the device's storage).
            "pick" -> {
                val shadow = Shadows.shadowOf(activity)
                val request = shadow.nextStartedActivityForResult ?: throw AssertionError("no file picker is open")
                val file = (AppHost.app.getExternalFilesDir(null) ?: AppHost.app.filesDir).walk().firstOrNull { it.name == arg }
                    ?: throw AssertionError("the app has no file \"$arg\"")
                shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                AppHost.idle(100, steps = 5)
            }
            // In 100 ms steps of the main looper, each as long in real time for the app's other threads.
            "sleep" -> repeat((arg.toLong() / 100).toInt().coerceAtLeast(1)) { AppHost.idle(100); AppHost.fireDueAlarms(); Thread.sleep(100) }
            else -> throw AssertionError("unknown kind \"$kind\" (click, key, type, wait, sleep, pick)")
        }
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
            standIn = ProviderStandIn(Path.of(System.getProperty("catalogue") ?: "stubs/provider/catalogue.json"))
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() {
            standIn?.stop()
        }
    }
}
