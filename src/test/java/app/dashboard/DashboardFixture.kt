package app.dashboard

import android.content.Context
import android.os.Looper
import android.support.v4.media.session.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkInfo
import app.callbacks.TvInputChannelSyncManager
import app.library.ContinueWatchingRepository
import app.recording.EpgSettingsStore
import app.update.DownloadRepository
import app.update.GitHubReleaseChecker
import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.TestComponent
import com.evvonia.data.sync.addProvider
import com.evvonia.data.sync.column
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.data.sync.startTestComponent
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.RecordingItem
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * An Xtream provider from the stand-in, synced by the app's own worker (ProviderSyncWorker through
 * WorkManager), some of its movies watched, and the dashboard's ViewModel built the way
 * SwitchingProvider2 case 1 builds it (the two view-model-component objects as
 * ViewModelComponentImpl creates them), held in a ViewModelStore as hiltViewModel() holds it.
 */
internal class DashboardFixture {
    val component: TestComponent = startTestComponent()
    val graph = component.graph
    val context: Context = graph.context
    val standIns = mutableListOf(ProviderStandIn())
    val providerId: Long = graph.db.addProvider(ProviderType.XTREAM_CODES, standIns.first().base)
    private val store = ViewModelStore()

    init {
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
    }

    fun movieId(name: String): Long = graph.db.column("SELECT id FROM movies WHERE name = ?", name).single()!!.toLong()

    /** Records that the movie was watched [at] up to [position] of [duration] ms. */
    fun watch(name: String, at: Long, position: Long, duration: Long = 6_000_000L) = runBlocking {
        graph.history.savePlaybackHistory(
            PlaybackHistory(movieId(name), ContentType.MOVIE, providerId, name, "http://127.0.0.1/$name.mp4", at, position, duration),
        )
    }

    /** The dashboard ViewModel of the DI graph. The recording manager is the one binding stood in for: no recordings. */
    fun viewModel(): DashboardViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = DashboardViewModel(
                context,
                graph.providers,
                graph.combined,
                graph.favorites,
                graph.channels,
                graph.history,
                graph.movies,
                graph.series,
                graph.settings,
                ContinueWatchingRepository(graph.history),
                o_2(graph.favorites, graph.channels),
                graph.catalog,
                graph.syncDependencies,
                DatabaseModule.provideXtreamIndexJobDao(graph.db),
                DownloadRepository(context, graph.settings),
                GitHubReleaseChecker(graph.http),
                TvInputChannelSyncManager(context, graph.providers, graph.channels, graph.epg),
                object : EpgSettingsStore {
                    override fun observeRecordings() = flowOf(emptyList<RecordingItem>())
                    override suspend fun schedule(channel: com.evvonia.domain.model.Channel, program: com.evvonia.domain.model.Program, recurrence: com.evvonia.domain.model.RecordingRecurrence) = Unit
                    override suspend fun schedule(request: com.evvonia.domain.model.RecordingRequest) = Unit
                    override suspend fun findConflicts(request: com.evvonia.domain.model.RecordingRequest) = emptyList<RecordingItem>()
                },
            ) as T
        }
        return ViewModelProvider(store, factory)[DashboardViewModel::class.java]
    }

    /** Runs the main thread's work until [done] holds (the ViewModel's scope runs there). */
    fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun close() {
        store.clear()
        standIns.forEach { it.stop() }
        graph.db.close()
    }
}
