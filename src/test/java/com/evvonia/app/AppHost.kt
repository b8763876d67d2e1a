package com.evvonia.app

import org.robolectric.shadows.ShadowStatFs
import app.library.flow.PreferencesRepository
import app.library.flow.SettingsKeys
import android.app.Activity
import android.app.AlarmManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import stubs.plugin.PluginStandIn
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.tv.TvContract
import android.media.tv.TvInputInfo
import com.evvonia.app.tvinput.EvvoNiaTvInputService
import com.evvonia.app.tvinput.TvInputSetupActivity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.sync4.TestKeyStore
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.ProviderType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** The app as the tests and the start command run it: EvvoNiaApp (the host), then MainActivity. */
object AppHost {
    val app: EvvoNiaApp
        get() = ApplicationProvider.getApplicationContext()

    /** The singleton component the application created. */
    val component: SingletonComponentImpl
        get() = app.generatedComponent() as SingletonComponentImpl

    /** The intent the launcher sends: MAIN/LAUNCHER, resolved to the activity the manifest names. */
    fun launcherIntent(): Intent =
        app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest")

    /** Starts MainActivity from [intent] (created, started, resumed, visible). */
    fun launch(intent: Intent = launcherIntent()): ActivityController<MainActivity> {
        prepare()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The device as the app's activities expect it, before one starts. */
    private fun prepare() {
        // The welcome scene animates forever: frames run only as [idle] advances the clock.
        ShadowChoreographer.setPaused(true)
        forgetStaleFrames()
        started.clear()
        outsideIntents.clear()
        // Robolectric has no AndroidKeyStore, where provider setup keeps the credentials' key.
        TestKeyStore.install()
        // Robolectric's StatFs reports no space anywhere; a TV has some (8 GiB free), so downloads are not refused.
        ShadowStatFs.registerStats("/", 2_097_152, 2_097_152, 2_097_152)
        // The TV's own TV provider, where the start writes the launcher rows and the TV input its channels (Robolectric has none).
        if (app.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) == null) TvProviderStandIn.install()
    }

    /** Starts the TV input's setup activity as the system's TV app does: by the input's setup component, with the input's id. */
    fun launchTvInputSetup(): ActivityController<TvInputSetupActivity> {
        prepare()
        val inputId = TvContract.buildInputId(ComponentName(app, EvvoNiaTvInputService::class.java))
        val intent = Intent().setClassName(app, TvInputSetupActivity::class.java.name).putExtra(TvInputInfo.EXTRA_INPUT_ID, inputId)
        return Robolectric.buildActivity(TvInputSetupActivity::class.java, intent).setup()
    }

    /** Runs the main looper (and [each] after each step) until [activity] finishes, a minute at most. */
    fun awaitFinishing(activity: Activity, each: () -> Unit = {}) {
        val deadline = System.currentTimeMillis() + 60_000L
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            idle(100)
            Thread.sleep(20)
            each()
        }
    }

    /**
     * As a device does when its clock passes them: the due alarms fire, and the service that an
     * alarm's intent names (a scheduled recording's RecordingForegroundService) is created and started.
     */
    fun fireDueAlarms() {
        val alarms = app.getSystemService(AlarmManager::class.java)!!
        for (alarm in shadowOf(alarms).scheduledAlarms.filter { it.triggerAtTime <= System.currentTimeMillis() }) {
            val operation = alarm.operation ?: continue
            val pending = shadowOf(operation)
            if (pending.isService || pending.isForegroundService) {
                alarms.cancel(operation)
                val intent = pending.savedIntent
                @Suppress("UNCHECKED_CAST")
                val service = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(service, intent).create().startCommand(0, 1)
            } else {
                shadowOf(alarms).fireAlarm(alarm)
            }
        }
    }

    /** The app's own activities (MainActivity aside) that the user's steps started, the newest last. */
    private val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * As Android does with the app's own activities that [from] started (CastRouteChooserActivity):
     * each is created, started and resumed in front; those that have finished are destroyed. What it
     * started outside the app goes to [outsideIntents].
     */
    fun startStartedActivities(from: Activity): List<Activity> {
        val shadow = shadowOf(from)
        while (true) {
            val next = shadow.peekNextStartedActivity() ?: break
            // The host runs no other app: what the app starts outside itself is kept (the start command prints it).
            if ((next.component?.packageName ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.packageName) != app.packageName) {
                outsideIntents += shadow.nextStartedActivity
                continue
            }
            val component = next.component ?: break
            if (component.className == MainActivity::class.java.name) break
            started += Robolectric.buildActivity(Class.forName(component.className).asSubclass(Activity::class.java), shadow.nextStartedActivity).setup()
        }
        idle(100, steps = 3)
        started.removeAll { it.get().isFinishing.also { finishing -> if (finishing) it.pause().stop().destroy() } }
        return started.map { it.get() }
    }

    /** The window in front: a started activity's dialog (else its own window), else [view]'s. */
    fun front(view: View): View =
        if (started.isEmpty()) view else windows(view).maxBy { (it.layoutParams as WindowManager.LayoutParams).type }

    fun idle(millis: Long, steps: Int = 1) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)) }

    /**
     * The texts on screen once [ready] accepts them: the main looper runs in 100 ms steps while the
     * database and the ViewModels work on their own threads, for at most [timeoutMillis] of real time.
     */
    fun awaitTexts(view: View, timeoutMillis: Long = 20_000L, ready: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + timeoutMillis
        var texts = visibleTexts(view)
        while (!ready(texts) && System.currentTimeMillis() < deadline) {
            idle(100)
            Thread.sleep(20)
            texts = visibleTexts(view)
        }
        return texts
    }

    /** A provider entry as provider setup saves one (here: the stand-in's Xtream account). */
    fun addProvider(name: String, serverUrl: String): Long = runBlocking {
        component.providerDao().insertProvider(
            ProviderEntity(name = name, type = ProviderType.XTREAM_CODES, serverUrl = serverUrl, username = "demo", password = "demo", isActive = true),
        )
    }

    /** Points the settings that name outside addresses (the update check's release URL, the speed test's file) at [base]. */
    fun pointAtStandIn(base: String) = runBlocking {
        val settings = component.settingsProvider.get() as PreferencesRepository
        settings.setUpdateFeedUrl("$base/release.json")
        settings.setSetting(SettingsKeys.SPEED_TEST_URL, "$base/speedtest?bytes=2000000")
    }

    /**
     * Installs [plugin] as another app would be: a package whose service answers the plugin action
     * com.evvonia.plugin.API with [metaData], bound to the stand-in's binder (null: it binds to nothing).
     */
    fun installPlugin(plugin: PluginStandIn?, metaData: Bundle = Bundle(), packageName: String = PluginStandIn.PACKAGE) {
        val service = ServiceInfo().apply {
            this.packageName = packageName
            name = "$packageName.PluginService"
            exported = true
            this.metaData = metaData
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
        val component = ComponentName(packageName, service.name)
        // The package comes with its service (Robolectric's package manager adds both).
        shadowOf(app.packageManager).addOrUpdateService(service)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter("com.evvonia.plugin.API"))
        shadowOf(app).setComponentNameAndServiceForBindService(component, plugin)
    }

    /** The intents the app sent to other apps' activities (a video player's VIEW), the oldest first. */
    val outsideIntents = mutableListOf<Intent>()

    /**
     * Installs a video player app beside the app (as an external player is installed on a TV): its
     * activity takes VIEW intents of network video streams.
     */
    fun installVideoPlayer() {
        val component = ComponentName("com.evvonia.standin.videoplayer", "com.evvonia.standin.videoplayer.PlayerActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            listOf("http", "https", "rtsp").forEach(::addDataScheme)
            addDataType("video/*")
        })
    }

    /** Clicks what holds the text or content description [label] (itself or the nearest clickable around it). */
    fun click(view: View, label: String) = press(view, label, SemanticsActions.OnClick)

    /** Long-presses the element labelled [label], as holding OK on it does. */
    fun longClick(view: View, label: String) = press(view, label, SemanticsActions.OnLongClick)

    private fun press(view: View, label: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) {
        var node = find(view) {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true ||
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        } ?: throw AssertionError("no \"$label\" on screen: ${visibleTexts(view)}")
        while (node.config.getOrNull(action) == null) node = node.parent ?: throw AssertionError("\"$label\" is not clickable")
        node.config[action].action!!.invoke()
        idle(100, steps = 3)
    }

    /** Sends one remote key, by its KeyEvent name without KEYCODE_, to the focused view of [activity]. */
    fun key(activity: Activity, name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw AssertionError("no remote key \"$name\"")
        val target = front(activity.window.decorView)
        val send: (KeyEvent) -> Boolean = if (target === activity.window.decorView) activity::dispatchKeyEvent else target::dispatchKeyEvent
        send(KeyEvent(KeyEvent.ACTION_DOWN, code))
        send(KeyEvent(KeyEvent.ACTION_UP, code))
        idle(100, steps = 3)
        if (started.isNotEmpty()) startStartedActivities(activity)
    }

    /** Types [text] into the text field labelled [label] (its text or its description). */
    fun type(view: View, label: String, text: String) {
        fun labelled(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true || node.children.any(::labelled)
        fun editable(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.SetText) != null
        // The label inside the field, else beside it (a placeholder drawn next to the field).
        val field = find(view) { editable(it) && labelled(it) }
            ?: find(view) { editable(it) && it.parent?.let(::labelled) == true }
            ?: throw AssertionError("no field \"$label\" on screen: ${visibleTexts(view)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle(100, steps = 3)
    }

    /** Fills provider setup's Xtream form with the stand-in's account at [serverUrl]. */
    fun fillXtreamForm(view: View, serverUrl: String) {
        awaitTexts(view) { "Connect" in it }
        type(view, "Name", "Stand-in TV")
        type(view, "Server URL", serverUrl)
        type(view, "Username", "demo")
        type(view, "Password", "demo")
    }

    private fun find(view: View, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? = if (test(node)) node else node.children.firstNotNullOfOrNull(::search)
        var found: SemanticsNode? = null
        windows(view).forEach { window -> forEachComposeRoot(window) { root -> if (found == null) found = search(root) } }
        return found
    }

    /** The texts (and image descriptions) on screen, in drawing order; in the windows over [view]'s, their views' texts too. */
    fun visibleTexts(view: View): List<String> = mutableListOf<String>().also { out ->
        windows(view).forEach { w -> forEachComposeRoot(w) { collect(it, out) }; if (w !== view) collectTextViews(w, out) }
    }

    private fun collectTextViews(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTextViews(view.getChildAt(i), out)
    }

    /** The windows opened over [view]'s window since it opened (its dialogs), the newest first, then [view] itself. */
    private fun windows(view: View): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).filterIsInstance<View>()
        return roots.drop(roots.indexOf(view) + 1).filter { it.isShown }.reversed() + view
    }

    /** [view]'s window, with the window in front (a started activity's dialog) drawn over its centre. */
    fun screenshot(view: View, file: File): File {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        front(view).takeIf { it !== view }?.let { dialog ->
            canvas.translate((view.width - dialog.width) / 2f, (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Compose's main-thread dispatcher outlives a test, but Robolectric drops the frame it had
     * asked the choreographer for when the next test starts; its "frame scheduled" flag would then
     * stay set and no frame would ever run again. Clears that state.
     */
    fun forgetStaleFrames() {
        val dispatcher = AndroidUiDispatcher.CurrentThread[kotlin.coroutines.ContinuationInterceptor] as? AndroidUiDispatcher ?: return
        for (name in listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        (AndroidUiDispatcher::class.java.getDeclaredField("toRunOnFrame").apply { isAccessible = true }.get(dispatcher) as MutableList<*>).clear()
    }

    private fun forEachComposeRoot(view: View, action: (SemanticsNode) -> Unit) {
        // A layout Compose has asked for but no frame has run yet is done first, as Compose's own test rule does.
        if (view is ViewRootForTest) action(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) forEachComposeRoot(view.getChildAt(i), action)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}
