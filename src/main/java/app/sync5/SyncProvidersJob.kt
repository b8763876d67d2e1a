/*
 * Builds one combined flow per provider and emits everything from the merged result into the
 * caller's collector. Each provider's flow draws on five sources: sync metadata, movies, series,
 * programs and a movies-table query. An empty provider list instead emits from a ValueFlow holding
 * an empty list. combine waits until all five sources have emitted once, then reruns
 * ProviderSyncFlow on every later emission from any of them.
 */
package app.sync5

import android.app.Application
import app.common.ValueFlow
import app.data.dao.ContentDao
import app.data.dao.DownloadRepository
import app.data.dao.MovieDataSource
import app.data.dao.ProgramCutoffQuery
import app.data.dao.SeriesDataSource
import app.data.dao.TimeRangeQuery
import app.data.dao.VirtualGroupRepository
import app.data.flow.MappedFlow
import app.data.room.RoomFlows
import repository.MovieRepository
import app.repository.SeriesStore
import repository.SyncMetadataRepository as SyncMetadataStore
import app.sync.HydrationRepository
import app.sync.MemberFlowHolder
import app.sync.SeriesRepository
import app.sync.SyncMetadataRepository
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class SyncProvidersJob(private val providerStore: SyncMetadataStore, private val channelSource: MovieRepository, private val metadataSource: SeriesStore, private val programSource: VirtualGroupRepository, private val application: Application) {
    suspend operator fun invoke(scope: FlowCollector<Any?>, providers: List<Provider>) {
        val flow: Flow<Any?> = if (providers.isEmpty()) {
            ValueFlow(5, emptyList<Any?>())
        } else {
            // Holds one flow per provider, in the order of the providers list.
            val flowList = ArrayList<Flow<Any?>>(providers.size)
            for (provider in providers) {
                val id = provider.id
                // These casts require the injected stores to be these concrete types, otherwise a
                // ClassCastException is thrown.
                val syncDao = (this.providerStore as SyncMetadataRepository).dao as DownloadRepository
                val syncMetadataFlow = MappedFlow(RoomFlows.createFlow(syncDao.database, arrayOf("sync_metadata"), ProgramCutoffQuery(id, 16)), 19)
                val hydration = this.channelSource as HydrationRepository
                val movieFlow = (hydration.dao as MovieDataSource).getMovieFlow(provider.id)
                val seriesFlow = ((this.metadataSource as SeriesRepository).dao as SeriesDataSource).getSeriesFlow(provider.id)
                val programFlow = RoomFlows.createFlow((this.programSource as ContentDao).database, arrayOf("programs"), TimeRangeQuery(provider.id, 24))
                val moviesTableFlow = RoomFlows.createFlow((hydration.dao as MovieDataSource).database, arrayOf("movies"), TimeRangeQuery(provider.id, 11))
                // flowOn applies only to the movies-table flow, so only that query is moved onto
                // Dispatchers.IO.
                flowList.add(combine(syncMetadataFlow, movieFlow, seriesFlow, programFlow, moviesTableFlow.flowOn(Dispatchers.IO), ProviderSyncFlow(provider, this.application)))
            }
            // Merges the per-provider flows into a single flow.
            MemberFlowHolder(flowList.toList().toTypedArray(), 13)
        }
        // emitAll forwards each value to scope and suspends until the chosen flow completes.
        scope.emitAll(flow)
    }
}
