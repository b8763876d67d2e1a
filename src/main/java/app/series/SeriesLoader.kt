/*
 * Builds the flow for one upstream value, where caseIndex picks which of seven pipelines is wired.
 * Most cases cast the value to Provider and use combine to join favorites, progress, category,
 * series, recent-program and preference flows from the view model's repositories into one stream
 * passed on with emitAll. emitAll suspends while the inner flow runs, so inside transformLatest,
 * as in ProviderSyncer, each invocation streams until the next upstream value cancels it. Case 3
 * also records the provider id in selectedIds, which CategorySeriesRefresher needs before it does
 * anything.
 */
package app.series

import app.common.FilterCombineTransform
import app.common.ProviderCombineTransform
import app.coroutines.LambdaFlow
import app.data.dao.SeriesDaoImpl
import app.data.dao.SeriesDaoQuery
import app.data.db.QueryFlows
import app.data.flow.MappedFlow
import app.data.source.StateProjectionFlow
import app.flow.SeriesContentFlow
import app.sync.CategoryLoadLambda
import app.sync.FlowTransform
import app.sync.MergedFlow
import app.sync.ProviderTransform
import app.sync.SeriesListFlow
import app.sync.SeriesRepositoryImpl
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class SeriesLoader(
    private val viewModel: SeriesViewModel,
    private val caseIndex: Int,
) {
    /**
     * Everything the chosen pipeline produces goes to collector; value must have the type its case
     * casts to, or the cast throws ClassCastException.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (caseIndex) {
            // Combines four flows for this provider: favorites, recent programs, a paged series
            // list and recently added series, passed through ProviderCombineTransform bound to the
            // provider.
            0 -> {
                    val pid = (value as Provider).id
                    val ft = viewModel.favoriteRepository.observeFavorites(pid, ContentType.SERIES)
                    val pf = viewModel.programRepository.observeRecent(24, value.id)
                    // Both casts throw if the view model holds another repository or DAO
                    // implementation; they are needed to reach libraryPreferences, database and
                    // the DAO fields.
                    val sd = viewModel.seriesRepository as SeriesRepositoryImpl
                    val dao = sd.seriesDao as SeriesDaoImpl
                    val seriesFlow = QueryFlows.create(dao.database, arrayOf("series"), SeriesDaoQuery(value.id, 12))
                    // combine re-runs FlowTransform with the latest query result whenever either
                    // the query or the page preference emits.
                    val series = SeriesListFlow(combine(seriesFlow, sd.libraryPreferences.page, FlowTransform(3, 10, null)), 3)
                    collector.emitAll(
                        combine(ft, pf, series, sd.observeRecentlyAdded(18, value.id), ProviderCombineTransform(value, null, 1))
                    )
                
            }

            // Passes the channel updater's flow for this provider through unchanged.
            1 -> {
                    val fl = viewModel.channelUpdater.observe((value as Provider).id)
                    collector.emitAll(fl)
                
            }

            // Passes series progress for this provider through unchanged.
            2 -> {
                    val fl = viewModel.apiRepository.observeProgress((value as Provider).id, ContentType.SERIES)
                    collector.emitAll(fl)
                
            }

            3 -> {
                    val pid = (value as Provider).id
                    // Set before any flow starts so CategorySeriesRefresher, which returns early
                    // while selectedIds is null, can refresh against this provider; this case
                    // never resets it.
                    viewModel.selectedIds = pid
                    val f = viewModel.favoriteRepository.observeFavorites(value.id, ContentType.SERIES)
                    val a = viewModel.apiRepository.observeProgress(value.id, ContentType.SERIES)
                    val repository = viewModel.seriesRepository as SeriesRepositoryImpl
                    // Category list of type SERIES re-combined with the page preference each time
                    // either changes.
                    val s = combine(
                        repository.categoryDao.observeByType("SERIES", value.id),
                        repository.libraryPreferences.page,
                        FlowTransform(3, 8, null),
                    )
                    val dao = repository.seriesDao as SeriesDaoImpl
                    val m = MappedFlow(QueryFlows.create(dao.database, arrayOf("series"), SeriesDaoQuery(value.id, 11)), 17)
                    val c = (repository.seriesDao as SeriesDaoImpl).observeLatest(value.id)
                    val preferences = viewModel.libraryPreferences
                    val flows = arrayOf<Flow<*>>(
                        f,
                        a,
                        s,
                        m,
                        c,
                        preferences.observeHiddenCategories(value.id, ContentType.SERIES),
                        preferences.observeCategoryOrder(value.id, ContentType.SERIES),
                    )
                    // SeriesContentFlow receives the seven flows in the order listed, together
                    // with the provider and view model.
                    val content = SeriesContentFlow(flows, value, viewModel, 6)
                    // A sortMode change re-runs ProviderTransform with the latest content, and
                    // distinctUntilChangedBy(SeriesStateKey) drops results whose key equals the
                    // previous one, so downstream sees only key changes.
                    collector.emitAll(
                        combine(content, viewModel.sortMode, ProviderTransform(value, null, 6))
                            .distinctUntilChangedBy(SeriesStateKey)
                    )
                
            }

            4 -> {
                    // Here value is a SeriesRefreshRequest, not a Provider; each refreshTrigger
                    // emission cancels the CategoryLoadLambda work begun for the previous one.
                    val fl = viewModel.refreshTrigger.transformLatest(CategoryLoadLambda(6, null, value as SeriesRefreshRequest, viewModel))
                    collector.emitAll(fl)
                
            }

            // Like case 3, but it asks for 100 recent programs instead of the series query flows
            // and also joins in the user's filter selections.
            5 -> {
                    val pid = (value as Provider).id
                    val f = viewModel.favoriteRepository.observeFavorites(pid, ContentType.SERIES)
                    val a = viewModel.apiRepository.observeProgress(value.id, ContentType.SERIES)
                    val repository = viewModel.seriesRepository as SeriesRepositoryImpl
                    val s = combine(
                        repository.categoryDao.observeByType("SERIES", value.id),
                        repository.libraryPreferences.page,
                        FlowTransform(3, 8, null),
                    )
                    val r = viewModel.programRepository.observeRecent(100, value.id)
                    val preferences = viewModel.libraryPreferences
                    // The six flows are merged in this fixed order into one summary stream.
                    val summary = MergedFlow(
                        arrayOf<Flow<*>>(
                            f,
                            a,
                            s,
                            r,
                            preferences.observeHiddenCategories(value.id, ContentType.SERIES),
                            preferences.observeCategoryOrder(value.id, ContentType.SERIES),
                        ),
                        11,
                    )
                    // The state projection is deduplicated first, so state updates that leave it
                    // unchanged don't re-run FilterCombineTransform; a change to category, sort,
                    // year or rating each yields a new emission.
                    val filters = combine(
                        StateProjectionFlow(viewModel.state, 13).distinctUntilChanged(),
                        viewModel.categoryFilter,
                        viewModel.sortMode,
                        viewModel.yearFilter,
                        viewModel.ratingFilter,
                        FilterCombineTransform(1, null),
                    )
                    // Emits whenever either the summary or the filters change, pairing the latest
                    // of both.
                    collector.emitAll(combine(summary, filters, ProviderTransform(value, null, 7)))
                
            }

            else -> {
                    // Any caseIndex below 0 or above 5 lands here, wrapping ContinueWatchingState
                    // built from SeriesCategorySelectionDependencies in a LambdaFlow.
                    val fl = LambdaFlow(ContinueWatchingState(viewModel, value as SeriesCategorySelectionDependencies, null))
                    collector.emitAll(fl)
                
            }
        }
    }
}
