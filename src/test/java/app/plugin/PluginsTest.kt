/*
 * Exercises plugin discovery, enabling, settings editing, APK download and stream rewriting
 * through PluginManager and DetailViewModel, with plugins installed by AppHost.installPlugin. Work
 * involving the plugin service finishes only as the main looper turns, so every check polls. await
 * idles the looper until a probe yields a value, call runs a suspend function on the IO dispatcher
 * and collects its result through await, and loaded waits for the ViewModel to finish loading. One
 * test drives the real screen opened from a plugins link and reads its visible texts.
 */
package app.plugin

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.content.FileProvider
import com.evvonia.app.AppHost
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.StreamInfo
import com.evvonia.domain.model.StreamType
import detail.DetailViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import com.evvonia.app.MainActivity
import stubs.plugin.PluginStandIn

/** The plugins jobs through the app's plugin host and the screen's ViewModel, with the plugin stand-in installed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PluginsTest {
    /**
     * Its base is the URL handed to the installed plugins, and it serves the APK download and the
     * settings test request.
     */
    private val standIn = ProviderStandIn()
    /**
     * Read through the component on each use rather than held in a field.
     */
    private val manager get() = AppHost.component.subscriptionProvider.get() as PluginManager

    @After fun stop() = standIn.stop()

    /** The main looper turns (the plugin service connects there) until [probe] gives a value. */
    private fun <T : Any> await(probe: () -> T?): T {
        // This allows twenty seconds of real time, after which the probe counts as failed.
        val deadline = System.currentTimeMillis() + 20_000L
        while (true) {
            // The probe runs before the first idle, so a value that is already there returns
            // without turning the looper.
            probe()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            // Turning the main looper lets the service connection and posted state updates run
            // between probes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun <T : Any> call(block: suspend () -> T): T {
        // The block runs on the IO dispatcher, so the test thread stays free to turn the main
        // looper while it waits.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        // runBlocking only unwraps a job that has already completed, so it returns at once and
        // rethrows any exception the block threw.
        return await { if (job.isCompleted) runBlocking { job.await() } else null }
    }

    /**
     * Returns the first state whose isLoading is false.
     */
    private fun loaded(vm: DetailViewModel) = await { vm.uiState.value.takeIf { !it.isLoading } }

    @Test
    fun anInstalledPluginIsListedWithItsStatusAndCanBeEnabled() {
        AppHost.installPlugin(PluginStandIn(standIn.base))
        val vm = DetailViewModel(manager)
        // single fails unless exactly one plugin was discovered.
        val plugin = loaded(vm).plugins.single()
        assertEquals("Stream Rewriter", plugin.manifest.name)
        assertEquals("Ready", plugin.statusLabel)
        assertEquals(false, plugin.enabled)
        vm.setEnabled(plugin, true)
        // The change applies asynchronously, so the probe stays null until the single plugin
        // reports that it is enabled.
        assertTrue(await { vm.uiState.value.plugins.singleOrNull()?.takeIf { it.enabled } }.enabled)
    }

    @Test
    fun theAppsPluginsLinkOpensTheScreenWhoseEditorShowsTheMissingSettingAndSaves() {
        AppHost.installPlugin(PluginStandIn(standIn.base))
        // The VIEW intent carrying the plugins link is aimed at MainActivity, and the text helpers
        // search the resulting decor view.
        val view = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("evvonia://plugins")).setClass(AppHost.app, MainActivity::class.java)).get().window.decorView
        AppHost.awaitTexts(view) { "Stream Rewriter" in it }
        // No URL has been entered, so pressing Install URL only shows the prompt.
        AppHost.click(view, "Install URL")
        assertTrue(AppHost.awaitTexts(view) { "Enter a plugin APK URL first" in it }.toString(), "Enter a plugin APK URL first" in AppHost.visibleTexts(view))
        AppHost.click(view, "Configure")
        AppHost.awaitTexts(view) { "Stream Rewriter settings" in it }
        // An empty Server URL makes the required-field check fail on Save.
        AppHost.type(view, "Server URL", "")
        AppHost.click(view, "Save")
        assertTrue(AppHost.visibleTexts(view).toString(), "Server URL is required" in AppHost.awaitTexts(view) { "Server URL is required" in it })
        AppHost.type(view, "Server URL", standIn.base)
        AppHost.click(view, "Save")
        val texts = AppHost.awaitTexts(view) { "Stream Rewriter settings saved" in it && "Configure" in it }
        // The list row then reads the plugin as disabled and ready, with the saved server.
        assertTrue(texts.toString(), texts.containsAll(listOf("Stream Rewriter settings saved", "Disabled · Ready · Server ${standIn.base}")))
    }

    @Test
    fun aPluginApkFromAUrlIsStagedAndTheInstallerStarts() {
        // FileProvider keeps the roots of the first app folders it saw (a static cache); each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val vm = DetailViewModel(manager)
        // With no URL set, installFromUrl only sets a message.
        vm.installFromUrl()
        assertEquals("Enter a plugin APK URL first", vm.uiState.value.message)
        vm.setApkUrl(standIn.base + "/releases/app-1.1.0.apk")
        vm.installFromUrl()
        // The download runs asynchronously, and the wait ends once installing is false and a
        // message is set.
        val message = await { vm.uiState.value.takeIf { !it.installing && it.message != null }?.message }
        assertTrue(message, message.startsWith("Plugin APK downloaded"))
        // This is the installer intent started after the file was staged.
        val intent = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // Exactly one staged file, named plugin- followed by digits and .apk, sits in the cache's
        // plugins folder.
        assertTrue(File(AppHost.app.cacheDir, "plugins").listFiles()!!.single().name.matches(Regex("plugin-\\d+\\.apk")))
    }

    @Test
    fun theSettingsEditorValidatesTestsAndSaves() {
        val plugin = PluginStandIn("")
        AppHost.installPlugin(plugin)
        val vm = DetailViewModel(manager)
        vm.openEditor(loaded(vm).plugins.single())
        await { vm.uiState.value.editor }
        // A blank required field is the host's error; a value the plugin refuses is the plugin's.
        vm.saveSettings()
        // Only the host's check has run, so the map holds just its message for server.
        assertEquals(mapOf("server" to "Server URL is required"), vm.uiState.value.editor!!.errors)
        vm.editValue("server", "ftp://example")
        vm.saveSettings()
        // The plugin's refusal arrives later, so the test waits for that message.
        assertEquals("Server URL must start with http:// or https://", await { vm.uiState.value.editor?.errors?.get("server")?.takeIf { it.startsWith("Server URL must") } })
        vm.editValue("server", standIn.base)
        vm.testSettings()
        // testSettings reports the server's HTTP status as a message; here the server at
        // standIn.base answers 404.
        assertEquals("Server answered HTTP 404", await { vm.uiState.value.message?.takeIf { it.startsWith("Server answered") } })
        vm.saveSettings()
        assertEquals("Stream Rewriter settings saved", await { vm.uiState.value.message?.takeIf { it.endsWith("saved") } })
        // server() reads back the value the plugin itself stored.
        assertEquals(standIn.base, plugin.server())
        assertEquals("Ready", await { vm.uiState.value.plugins.singleOrNull()?.statusLabel?.takeIf { it == "Ready" } })
    }

    @Test
    fun anEnabledPluginRewritesTheStreamBeforePlayback() {
        AppHost.installPlugin(PluginStandIn("http://127.0.0.1:9"))
        val stream = StreamInfo("http://provider.test/live/demo/demo/1.ts", StreamType.HLS)
        // While the plugin is disabled, resolveStreamInfo returns the stream unchanged.
        assertEquals(stream, (call { manager.resolveStreamInfo(stream) } as Result.Success).data)
        manager.setEnabled("stand-in.rewriter", true)
        assertEquals("http://127.0.0.1:9/live/demo/demo/1.ts", (call { manager.resolveStreamInfo(stream) } as Result.Success).data.url)
    }

    @Test
    fun aManifestMissingAFieldFallsBackToTheMetaDataThenToThePackage() {
        // No service answers; the meta-data's manifest lacks its id, so the single keys name it.
        AppHost.installPlugin(null, Bundle().apply {
            putString("com.evvonia.plugin.MANIFEST_JSON", "{\"name\":\"No Id\"}")
            putString("com.evvonia.plugin.ID", "meta.plugin")
            putString("com.evvonia.plugin.NAME", "Meta Plugin")
            putInt("com.evvonia.plugin.VERSION_CODE", 7)
        }, "com.example.meta")
        // A package with empty meta-data and no answering service has its name taken from its
        // package's PluginService class name.
        AppHost.installPlugin(null, Bundle(), "com.example.bare")
        val plugins = call { manager.discover() }
        // The bare package comes first, and the meta package takes its name and version code from
        // the single keys.
        assertEquals(listOf("com.example.bare.PluginService", "Meta Plugin"), plugins.map { it.manifest.name })
        assertEquals(7L, plugins[1].manifest.versionCode)
    }
}
