package app.browse

import android.os.Looper
import android.support.v4.media.session.o_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkInfo
import app.download.DownloadManager
import com.evvonia.app.di.DatabaseModule
import com.google.gson.JsonObject
import app.callbacks.TvInputChannelSyncManager
import app.library.ContinueWatchingRepository
import app.plugin.PluginManager
import app.series.EpisodeDetailViewModel
import app.series.SeriesViewModel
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
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import plugin.PluginRegistry
import repository.SessionStateRepository

/**
 * An Xtream provider from the stand-in (its sample catalogue, or [catalogue] changed first), synced
 * by the app's own worker; the library ViewModels built the way SwitchingProvider2 builds them
 * (cases 0, 6, 7, 13, 14), held in a ViewModelStore as hiltViewModel() holds them.
 */
internal class LibraryFixture(catalogue: (JsonObject) -> Unit = {}) {
    val component: TestComponent = startTestComponent()
    val graph = component.graph
    val standIn = ProviderStandIn(edit = catalogue)
    val providerId: Long = graph.db.addProvider(ProviderType.XTREAM_CODES, standIn.base)
    private val store = ViewModelStore()
    private var created = 0

    init {
        // The stand-in answers the cast lookups too.
        runBlocking { graph.settings.setCastLookupUrl(standIn.base + "/") }
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
    }

    fun seriesId(name: String): Long = graph.db.column("SELECT id FROM series WHERE name = ?", name).single()!!.toLong()

    fun movieId(name: String): Long = graph.db.column("SELECT id FROM movies WHERE name = ?", name).single()!!.toLong()

        /** Records that the title was watched up to [position] of [duration] ms. */
    fun watch(id: Long, type: ContentType, position: Long, duration: Long, at: Long = System.currentTimeMillis(), seriesId: Long? = null) = runBlocking {
        graph.history.savePlaybackHistory(PlaybackHistory(id, type, providerId, "title $id", "http://127.0.0.1/$id.mp4", at, position, duration, seriesId))
    }

    val downloads by lazy {
        DownloadManager(graph.context, DatabaseModule.provideDownloadDao(graph.db), graph.settings, graph.http, graph.urlResolver, graph.scope)
    }

    private val pluginManager by lazy {
        PluginManager(graph.context, PluginRegistry(graph.context), graph.providers, graph.combined,
            TvInputChannelSyncManager(graph.context, graph.providers, graph.channels, graph.epg), graph.http, graph.json)
    }

    fun movies(): MoviesViewModel = get {
        MoviesViewModel(graph.providers, graph.movies, graph.settings, graph.history, graph.favorites,
            ContinueWatchingRepository(graph.history), o_2(graph.favorites, graph.channels), graph.parental)
    }

    fun movieDetail(movieId: Long): MovieDetailViewModel = get {
        MovieDetailViewModel(SavedStateHandle(mapOf("movieId" to movieId)), graph.movies, graph.providers, graph.history,
            SessionStateRepository(), graph.favorites, graph.personImages, pluginManager, downloads)
    }

    fun castDetail(name: String): CastDetailViewModel = get {
        CastDetailViewModel(SavedStateHandle(mapOf("castName" to name, "providerId" to providerId)), graph.movies, graph.providers,
            graph.personImages, graph.castCredits)
    }

    fun series(): SeriesViewModel = get {
        SeriesViewModel(graph.providers, graph.series, graph.settings, graph.history, graph.favorites,
            ContinueWatchingRepository(graph.history), o_2(graph.favorites, graph.channels), graph.parental)
    }

    fun seriesDetail(seriesId: Long): EpisodeDetailViewModel = get {
        EpisodeDetailViewModel(SavedStateHandle(mapOf("seriesId" to seriesId)), graph.series, graph.providers, graph.history,
            SessionStateRepository(), graph.favorites, pluginManager, downloads)
    }

    private inline fun <reified V : ViewModel> get(crossinline build: () -> V): V {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = build() as T
        }
        return ViewModelProvider(store, factory)["${V::class.java.name}:${created++}", V::class.java]
    }

    /** Runs the main thread's work until [done] holds (the ViewModels' scopes run there). */
    fun waitUntil(what: String, show: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what: ${show()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun close() {
        store.clear()
        standIn.stop()
        graph.db.close()
    }
}
