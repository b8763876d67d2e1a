package app.search

import androidx.work.WorkInfo
import com.evvonia.app.AppHost
import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Search over a provider from the stand-in synced by ProviderSyncWorker, through SearchViewModel
 * built as SearchRoute builds it from the app's component.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val standIn = ProviderStandIn()
    private lateinit var vm: SearchViewModel

    @Before fun sync() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val c = AppHost.component
        vm = SearchViewModel(
            c.databaseAccessProvider.get() as repository.ProviderRepository,
            c.ioDispatcherProvider.get() as repository.ChannelRepository,
            c.liveStreamProvider.get() as repository.EpgRepository,
            c.categoryProvider.get() as repository.MovieRepository,
            c.playbackProvider.get() as repository.SeriesRepository,
            DatabaseModule.provideSearchHistoryDao(c.databaseProvider.get() as EvvoNiaDatabase),
        )
    }

    @After fun stop() = standIn.stop()

    /** The state once [ready] accepts it: the main looper runs while the database works. */
    private fun await(ready: (SearchUiState) -> Boolean): SearchUiState {
        val deadline = System.currentTimeMillis() + 30_000L
        while (!ready(vm.uiState.value) && System.currentTimeMillis() < deadline) {
            AppHost.idle(100)
            Thread.sleep(20)
        }
        return vm.uiState.value.also { assertTrue(it.toString(), ready(it)) }
    }

    /** The matches of [query] (the state carries the query it answers). */
    private fun search(query: String): SearchUiState {
        vm.query.value = query
        return await { it.query == query.trim() }
    }

    @Test
    fun aQueryListsTheMatchesOfEachKindAndIsKeptInTheHistory() {
        val metro = search("metro")
        assertEquals(listOf("Metro 24"), metro.channels.map { it.name })
        assertTrue(metro.programmes.map { it.title }.toString(), "Metro Tonight" in metro.programmes.map { it.title })
        assertEquals(listOf("Paper Moons"), search("Paper").movies.map { it.name })
        val hours = search("Hours")
        assertEquals(listOf("Quiet Hours") to listOf("Office Hours"), hours.channels.map { it.name } to hours.series.map { it.name })

        vm.saveQuery()
        search(" ")
        assertEquals(listOf("Hours"), await { it.history.isNotEmpty() }.history)
    }

    @Test
    fun aQueryThatMatchesNothingOrIsBlankListsNothing() {
        // '%' matches itself (no title holds one), as a word that no title holds and a blank query match nothing.
        for (query in listOf("%", "zzqx", "  ")) assertTrue(query, search(query).isEmpty)
    }
}
