/*
 * Turns one upstream value into a stream of home-screen data, picking the conversion by caseIndex
 * and pushing the result into the collector it is given. HomeViewModel calls it from
 * transformLatest, so each new upstream value cancels the emitAll still running for the previous
 * one. Some cases chain into others by building a fresh instance with another index: favorites and
 * group items resolve through case 0, and history pairs pass through case 1. Every repository is
 * reached through the view model, and the input each case casts must match what its caller sends.
 */
package home

import app.library.VodFilter

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.VirtualGroup

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class HomeLoadLambda(
    private val viewModel: HomeViewModel,
    private val caseIndex: Int,
) {
    /**
     * Each branch suspends in emitAll, so invoke returns only when that flow completes or the
     * surrounding transformLatest cancels it.
     */
    suspend operator fun invoke(scope: FlowCollector<Any?>, input: Any?): Unit = when (caseIndex) {
            0 -> {
                // Newest favorite comes first, and the final list keeps this order; favorites
                // added at times 30, 10 and 20 come out as 30, 20, 10.
                val list = (input as List<Favorite>).sortedByDescending { it.addedAt }
                // The ids are split by type so each repository is queried only for its own kind of
                // content.
                val live =
                    list.filter { it.contentType == ContentType.LIVE }.map { it.contentId }
                val vod =
                    list.filter { it.contentType == ContentType.MOVIE }.map { it.contentId }
                val series =
                    list.filter { it.contentType == ContentType.SERIES }.map { it.contentId }
                // The recent-history value is ignored; it is combined in only so that each new
                // history emission recomputes and re-emits the favorites list.
                scope.emitAll(
                    combine(
                        viewModel.playbackHistoryRepository.observeRecent(
                            500
                        ),
                        if (live.isEmpty()) {
                            // An empty id list gets a one-shot empty flow instead of a query,
                            // because combine emits nothing until every source has emitted once;
                            // without it one empty type would hold back the whole list.
                            flowOf(emptyList())
                        } else {
                            viewModel.channelRepository.observeByIds(live)
                        },
                        if (vod.isEmpty()) {
                            flowOf(emptyList())
                        } else {
                            viewModel.movieRepository.observeByIds(vod)
                        },
                        if (series.isEmpty()) {
                            flowOf(emptyList())
                        } else {
                            viewModel.seriesRepository.observeByIds(series)
                        },
                    ) { _, channels, movies, seriesItems ->
                        // Keeps the favorites' order and resolves each one to its loaded content.
                        list.mapNotNull { favorite ->
                            when (favorite.contentType) {
                                // A favorite whose id is missing from the loaded content becomes
                                // null and is dropped by mapNotNull, as is any favorite of another
                                // content type.
                                ContentType.LIVE -> channels.firstOrNull { it.id == favorite.contentId }
                                ContentType.MOVIE -> movies.firstOrNull { it.id == favorite.contentId }
                                ContentType.SERIES -> seriesItems.firstOrNull { it.id == favorite.contentId }
                                else -> null
                            }
                        }
                    }
                )
            }
            1 -> {
                // Expects the pair built by the last case: continue-watching entries first, raw
                // history second.
                val pair = input as Pair<*, *>
                val continueWatching = pair.first as List<PlaybackHistory>
                // Keeps at most 10 live entries, one per channel, in the order history arrives;
                // live content ids 5, 3, 5, 9 give 5, 3, 9.
                val recent = (pair.second as List<PlaybackHistory>).asSequence()
                    .filter { it.contentType == ContentType.LIVE }
                    .distinctBy { it.contentId }
                    .take(10)
                    .toList()
                val channelIds = recent.map { record -> record.contentId }.distinct()
                val results = if (channelIds.isEmpty()) {
                    // No live history means no channel query and a single snapshot with an empty
                    // recent-live list.
                    flowOf(emptyList())
                } else {
                    viewModel.channelRepository.observeByIds(channelIds)
                }
                scope.emitAll(
                    results.map { channels ->
                        SavedHistorySnapshot(
                            continueWatching,
                            recent.mapNotNull { history -> channels.firstOrNull { it.id == history.contentId } }
                        )
                    }
                )
            }
            2 -> {
                val providerIds = input as List<Long>
                // Each new favorites list restarts case 0 through transformLatest, cancelling the
                // content lookups made for the previous list.
                scope.emitAll(
                    viewModel.favoriteRepository.observeFavorites(providerIds, null)
                        .transformLatest<_, Any?> { HomeLoadLambda(viewModel, 0)(this, it) }
                )
            }
            3 -> {
                val providerIds = input as List<Long>
                val liveFlow =
                    viewModel.favoriteRepository.observe(
                        providerIds,
                        ContentType.LIVE
                    )
                val movieFlow =
                    viewModel.favoriteRepository.observe(
                        providerIds,
                        ContentType.MOVIE
                    )
                val seriesFlow =
                    viewModel.favoriteRepository.observe(
                        providerIds,
                        ContentType.SERIES
                    )
                // Concatenates the three lists in live, movie, series order, re-emitting when any
                // one changes; this result is the group list that case 7 consumes.
                scope.emitAll(
                    combine(liveFlow, movieFlow, seriesFlow) { liveGroups, movieGroups, seriesGroups ->
                        liveGroups + movieGroups + seriesGroups
                    }
                )
            }
            4 -> {
                val providerIds = input as List<Long>
                val channels =
                    viewModel.favoriteRepository.observe(
                        providerIds,
                        ContentType.LIVE
                    )
                val categories =
                    viewModel.favoriteRepository.observeCategories(
                        providerIds,
                        ContentType.LIVE
                    )
                val hidden = viewModel.preferencesRepository.uiStateFlow
                // The first value is the number of live favorites; the second counts live
                // categories whose name is not globally hidden, so categories A, B, C with B
                // hidden give 2. Preference changes re-run the count.
                scope.emitAll(combine(channels, categories, hidden) { chs, cats, settings ->
                    chs.size to cats.count { it.name !in settings.globalHiddenCategoryNames }
                })
            }
            5 -> {
                val providerIds = input as List<Long>
                val vodMovies =
                    viewModel.favoriteRepository.observe(
                        providerIds,
                        ContentType.MOVIE
                    )
                val categories =
                    viewModel.favoriteRepository.observeCategories(
                        providerIds,
                        ContentType.MOVIE
                    )
                // Unlike the live case, no hidden-category filter applies here: both values are
                // plain list sizes.
                scope.emitAll(
                    combine(vodMovies, categories) { movies, cats -> movies.size to cats.size }
                )
            }
            6 -> {
                val providerIds = input as List<Long>
                val series =
                    viewModel.favoriteRepository.observe(
                        providerIds,
                        ContentType.SERIES
                    )
                val categories =
                    viewModel.favoriteRepository.observeCategories(
                        providerIds,
                        ContentType.SERIES
                    )
                // Same pairing as for movies: series favorites count, then series category count.
                scope.emitAll(
                    combine(series, categories) { seriesItems, cats -> seriesItems.size to cats.size }
                )
            }
            7 -> {
                val groups = input as List<VirtualGroup>
                // An empty group list emits one empty list directly instead of combining zero
                // flows, so the screen still receives a value.
                val upstream = if (groups.isEmpty()) {
                    flowOf(emptyList())
                } else {
                    // Each group's items are resolved through case 0, so itemCount counts only
                    // entries whose content could be loaded; combine keeps the groups in input
                    // order and re-emits when any group changes.
                    combine(
                        groups.map { group ->
                            viewModel.favoriteRepository.observeCount(group.id)
                                .transformLatest<_, Any?> { HomeLoadLambda(viewModel, 0)(this, it) }
                                .map { items ->
                                    SavedGroupManagementUiModel(
                                        group = group,
                                        itemCount = (items as List<*>).size
                                    )
                                }
                        }
                    ) { models -> models.toList() }
                }
                scope.emitAll(upstream)
            }
            else -> {
                // Reached for any index outside 0 to 7; HomeViewModel uses 8 with the scoped
                // provider ids.
                val providerIds = input as Set<Long>
                val flow = if (providerIds.isEmpty()) {
                    // No provider in scope, such as no active provider under the current-provider
                    // scope, yields one empty snapshot without touching the repositories.
                    flowOf(SavedHistorySnapshot(emptyList(), emptyList()))
                } else {
                    // One provider is queried directly; several are served by filtering the 18
                    // entries observeRecent returns, so that path can yield fewer than 18 rows.
                    val histories =
                        if (providerIds.size == 1) {
                            viewModel.playbackHistoryRepository.observeHistory(
                                18,
                                providerIds.first()
                            )
                        } else {
                            viewModel.playbackHistoryRepository.observeRecent(18)
                                .map { items -> items.filter { it.providerId in providerIds } }
                        }
                    // Continue-watching entries and history are paired in the order case 1
                    // expects, and each new pair restarts case 1 so stale channel lookups are
                    // cancelled.
                    combine(
                        viewModel.continueWatchingRepository.observeVod(
                            providerIds,
                            8,
                            VodFilter.ALL_VOD,
                            true
                        ),
                        histories
                    ) { continueWatching, recent -> continueWatching to recent }
                        .transformLatest<_, Any?> { HomeLoadLambda(viewModel, 1)(this, it) }
                }
                scope.emitAll(flow)
            }
        }
}
