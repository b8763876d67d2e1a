/*
 * Sets up the Live TV tests. It starts the test component, registers an Xtream provider at
 * standIn's base URL, clears the settings and runs ProviderSyncWorker once in init, asserting
 * SUCCEEDED, so every ViewModel sees a synced provider. viewModel builds LiveTvViewModel through a
 * ViewModelProvider over one ViewModelStore and returns the same instance until newViewModel
 * clears that store. waitUntil advances the Robolectric main looper in 50 ms steps for up to 60
 * seconds. close clears the store, stops standIn and closes the database.
 */
package app.livetv

import android.content.Context
import android.os.Looper
import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkInfo
import app.callbacks.TvInputChannelSyncManager
import app.channel.ChannelSlots
import app.livepreview.LivePreviewHandoffController
import app.plugin.PluginManager
import com.evvonia.app.SingletonComponentImpl
import com.evvonia.app.SwitchingProvider
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.TestComponent
import com.evvonia.data.sync.addProvider
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.data.sync.startTestComponent
import com.evvonia.domain.model.ProviderType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.Duration
import kotlinx.coroutines.runBlocking
import library.RecordingRepository
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import plugin.PluginRegistry

/**
 * An Xtream provider from the stand-in (optionally changed by [catalogue]), synced by the app's own
 * worker, and Live TV's ViewModel built the way SwitchingProvider2 case 5 builds it, held in a
 * ViewModelStore as hiltViewModel() holds it.
 */
internal class LiveTvFixture(catalogue: (com.google.gson.JsonObject) -> Unit = {}) {
    // Properties initialise in declaration order: graph must exist before context and the database
    // are read, and standIn before providerId reads its base.
    val component: TestComponent = startTestComponent()
    val graph = component.graph
    val context: Context = graph.context
    val standIn = ProviderStandIn(edit = catalogue)
    val providerId: Long = graph.db.addProvider(ProviderType.XTREAM_CODES, standIn.base)
    // A var because newViewModel swaps in a fresh store.
    private var store = ViewModelStore()
    // Shared by every ViewModel built here, so tests can take the session a ViewModel handed off.
    val handoff = LivePreviewHandoffController()

    init {
        // The settings store outlives a test in the sandbox: each test starts with none.
        runBlocking { graph.settings.clearAll() }
        // The sync runs before any ViewModel is built. The assertion stops the test if the worker
        // does not succeed.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
    }

    fun viewModel(): LiveTvViewModel {
        // Ignores modelClass and always builds a LiveTvViewModel, hence the unchecked cast.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = LiveTvViewModel(
                context as android.app.Application,
                graph.providers,
                graph.combined,
                graph.channels,
                graph.categories,
                graph.favorites,
                graph.settings,
                graph.epg,
                graph.history,
                o_2(graph.favorites, graph.channels),
                RecordingRepository(graph.settings, graph.parental),
                graph.parental,
                graph.catalog,
                TvInputChannelSyncManager(context, graph.providers, graph.channels, graph.epg),
                ChannelSlots(),
                handoff,
                PluginManager(context, PluginRegistry(context), graph.providers, graph.combined,
                    TvInputChannelSyncManager(context, graph.providers, graph.channels, graph.epg), graph.http, graph.json),
                SwitchingProvider<Any>(SingletonComponentImpl(ApplicationContextModule(context)), 48),
            ) as T
        }
        // The store keeps one instance per class, so repeated calls return the same ViewModel
        // until the store is cleared.
        return ViewModelProvider(store, factory)[LiveTvViewModel::class.java]
    }

    /** Live TV opened again: the first ViewModel is gone and a new one starts. */
    fun newViewModel(): LiveTvViewModel {
        // Clearing the store calls onCleared on the old ViewModel before a new store is made.
        store.clear()
        store = ViewModelStore()
        return viewModel()
    }

    // single fails unless exactly one channel in the whole database has that name.
    fun channelId(name: String): Long = graph.db.column("SELECT id FROM channels WHERE name = ?", name).single()!!.toLong()

    /** Runs the main thread's work until [done] holds (the ViewModel's scope runs there). */
    fun waitUntil(what: String, done: () -> Boolean) {
        // The 60-second deadline is measured in wall-clock time.
        val deadline = System.currentTimeMillis() + 60_000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // Each pass advances the main looper's clock by 50 ms so posted and delayed work runs.
            // The 10 ms sleep gives other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun close() {
        // The store is cleared first, so the ViewModel is cleared while the server and the
        // database are still open.
        store.clear()
        standIn.stop()
        graph.db.close()
    }
}
