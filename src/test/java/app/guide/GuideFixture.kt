/*
 * Builds the guide's test setup. It starts a test component, adds an Xtream provider at
 * ProviderStandIn's base URL, syncs it with ProviderSyncWorker, and assembles a RecordingManager
 * from the component's DAOs and HTTP client. It then creates LiveTvViewModel through a
 * ViewModelProvider over a private store. Property initialisers run first in declaration order,
 * then init clears the settings and requires the sync to succeed, all before viewModel() can be
 * called. close() clears the store before stopping the server and closing the database, and
 * titles() reads one channel's programmes from the guide state.
 */
package app.guide

import android.app.Application
import android.content.Context
import android.os.Looper
import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkInfo
import app.callbacks.TvInputChannelSyncManager
import app.download.RecordingManager
import app.livepreview.LivePreviewHandoffController
import app.plugin.PluginManager
import app.recording.ProgramReminderManager
import com.evvonia.app.SingletonComponentImpl
import com.evvonia.app.SwitchingProvider
import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.TestComponent
import com.evvonia.data.sync.addProvider
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.data.sync.startTestComponent
import com.evvonia.domain.model.ProviderType
import com.google.gson.Gson
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.Duration
import kotlinx.coroutines.runBlocking
import library.LibrarySettingsAdapter
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import plugin.PluginRegistry
import recording.RecordingFileSink
import recording.RecordingTransport
import recording.ScheduleCalculator
import recording.StorageLocator
import recording.StreamInfoResolver

/**
 * An Xtream provider from the stand-in (its catalogue optionally changed by [catalogue]), synced by
 * the app's own worker, and the guide's ViewModel built the way SwitchingProvider2 case 3 builds
 * it, with the reminder (binding 19) and recording (binding 11) managers of SwitchingProvider.
 */
internal class GuideFixture(catalogue: (com.google.gson.JsonObject) -> Unit = {}) {
    val component: TestComponent = startTestComponent()
    val graph = component.graph
    val context: Context = graph.context
    val standIn = ProviderStandIn(edit = catalogue)
    // The provider row is written straight into the database, and the worker in init fills its
    // catalogue.
    val providerId: Long = graph.db.addProvider(ProviderType.XTREAM_CODES, standIn.base)
    val reminders: ProgramReminderManager = component.reminders
    // Every DAO comes from DatabaseModule over the same graph.db, so the manager and the ViewModel
    // see the same rows.
    val recordings = RecordingManager(
        context, Gson(), graph.transactionRunner, DatabaseModule.provideProviderDao(graph.db), DatabaseModule.provideRecordingScheduleDao(graph.db),
        DatabaseModule.provideRecordingRunDao(graph.db), DatabaseModule.provideRecordingStorageDao(graph.db),
        StreamInfoResolver(graph.http, DatabaseModule.provideProviderDao(graph.db), graph.urlResolver), RecordingTransport(graph.http),
        RecordingFileSink(graph.http), StorageLocator(context), graph.settings, ScheduleCalculator(),
    )
    private val store = ViewModelStore()

    init {
        // The settings store outlives a test in the sandbox: each test starts with none.
        runBlocking { graph.settings.clearAll() }
        // The assertion runs during construction, so a failed sync fails the test before any
        // ViewModel exists.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
    }

    fun viewModel(): LiveTvViewModel {
        // A factory is needed because LiveTvViewModel takes constructor arguments; the creation
        // extras are ignored.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = LiveTvViewModel(
                graph.providers, graph.combined, graph.channels, graph.epg, graph.epgSources, graph.favorites, graph.settings, graph.parental,
                reminders, o_2(graph.favorites, graph.channels), LibrarySettingsAdapter(recordings), recordings,
                SwitchingProvider<Any>(SingletonComponentImpl(ApplicationContextModule(context)), 48),
                PluginManager(context, PluginRegistry(context), graph.providers, graph.combined,
                    TvInputChannelSyncManager(context, graph.providers, graph.channels, graph.epg), graph.http, graph.json),
                LivePreviewHandoffController(), context as Application,
            ) as T
        }
        // ViewModelProvider caches by class in the store, so repeated calls return the same
        // instance until close() clears it.
        return ViewModelProvider(store, factory)[LiveTvViewModel::class.java]
    }

    // single() throws unless exactly one channel has that name, and !! throws on a null id.
    fun channelId(name: String): Long = graph.db.column("SELECT id FROM channels WHERE name = ?", name).single()!!.toLong()

    /** Runs the main thread's work until [done] holds (the ViewModel's scope runs there). */
    fun waitUntil(what: String, done: () -> Boolean) {
        // The cap is 60 s. Each round idles 50 ms of main-looper time and sleeps 10 ms of real
        // time, giving other threads a chance to run.
        val deadline = System.currentTimeMillis() + 60_000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun close() {
        // Clearing the store calls the ViewModel's onCleared while the server and database are
        // still open.
        store.clear()
        standIn.stop()
        graph.db.close()
    }
}

/** The titles of the channel's programmes the guide shows. */
internal fun LiveTvViewModel.titles(channel: String): List<String> {
    val state = stateFlow.value
    // Programmes are keyed by ChannelName.of(channel), not by the display name. An unknown channel
    // gives a null key, and orEmpty() turns that into an empty list.
    val key = state.channels.firstOrNull { it.name == channel }?.let { util.ChannelName.of(it) }
    return state.programsByChannel[key].orEmpty().map { it.title }
}
