/*
 * A suspend function object that runs one of eight flow steps, chosen once by caseId, on each
 * upstream value it receives. Each branch casts input, capturedA and capturedB to the types that
 * case expects. It then either emits one computed value or forwards a whole inner flow with
 * emitAll. Cases 0 and 2 build channel and dashboard flows, case 1 merges categories from several
 * profile members by normalized name, and cases 3 and 5 build movie and series catalog dependency
 * objects. Cases 4 and 6 choose the movie or series page loader, and the last branch assembles a
 * category management snapshot. The instance holds no mutable state, so only the three constructor
 * values tie calls together.
 */
package app.sync

import app.sync5.CategoryManagementSnapshot
import app.categories.HiddenCategoriesCombiner
import app.common.FlowValueCombiner
import app.data.dao.SettingsStoreImpl
import app.dao.SqlQuery
import app.dashboard.DashboardChannelMapper
import app.dashboard.DashboardViewModel
import app.flows.CombinedFlow
import app.movies.CategoryPageFlow
import app.browse.MovieCatalogDependencies
import app.browse.MovieCatalogParams
import app.movies.MovieEmptyResultsLoader
import app.movies.MovieSearchLoader
import app.movies.MovieShortQueryLoader
import app.browse.MoviesViewModel
import app.sync.HydrationRepository
import repository.CategoryRepository
import app.series.SeriesCatalogDependencies
import app.series.SeriesCatalogParams
import app.series.SeriesEmptyResultsLoader
import app.series.SeriesSearchLoader
import app.series.SeriesShortQueryLoader
import app.series.SeriesViewModel
import app.settings.CategoryRefreshMapper
import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.sorting.CategorySortHelper
import app.sqlutil.SqlPlaceholders
import com.evvonia.data.local.entity.ChannelBrowseEntity
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.CombinedCategoryBinding
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import java.util.Locale
import java.util.regex.Pattern

// Flow transform steps of the catalog screens, selected by caseId.
internal class CategoryLoadLambda(
    private val caseId: Int,
    private val capturedA: Any?,
    private val capturedB: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * Every cast below is unchecked against caseId, so a captured value or input of the wrong type
     * fails with ClassCastException at the cast rather than earlier.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, input: Any?) {
        when (caseId) {
            0 -> {
                val list = input as List<ChannelBrowseEntity>
                // An empty channel list emits one empty list and never reads capturedA or
                // capturedB.
                val flow: Flow<Any?> = if (list.isEmpty()) {
                    flowOf(emptyList<Any?>())
                } else {
                    // Blank group ids become null and are dropped, then duplicates are removed;
                    // for ids "a", " ", "a" the result is "a", "a" and then just "a".
                    val ids = list.mapNotNull { entity: ChannelBrowseEntity -> entity.logicalGroupId.ifBlank { null } }
                    val distinct = ids.distinct()
                    val handler = capturedA as ActionHandler
                    // With no usable group ids the second source just replays the input list, so
                    // no SQL with an empty IN list is ever built.
                    val channels = if (distinct.isEmpty()) {
                        flowOf(list)
                    } else {
                        val store = handler.settingsStore as SettingsStoreImpl
                        val builder = StringBuilder().append("\n        SELECT id, stream_id, name, logo_url, group_title, category_id, category_name, stream_url,\n               epg_channel_id, number, catch_up_supported, catch_up_days, catchUpSource,\n               provider_id, is_adult, is_user_protected, logical_group_id, error_count\n        FROM channels\n        WHERE logical_group_id IN (")
                        // SqlPlaceholders writes one placeholder per distinct id, and the count
                        // must match the distinct list passed as arguments to SqlQuery below.
                        SqlPlaceholders.append(distinct.size, builder)
                        val sql = builder.append(")").append("\n")
                            .append("        ORDER BY provider_id ASC, number ASC, name ASC").append("\n")
                            .append("        ").toString()
                        val query = SqlQuery(sql, distinct, 2)
                        // The observed query is tied to the channels table name, the table the
                        // SELECT reads.
                        HydrationRepository.observe(store.database, arrayOf<String>("channels"), query)
                    }
                    // combine emits only after all five sources have produced a value, and again
                    // whenever any of them changes; flowOn moves that upstream work to
                    // Dispatchers.Default.
                    combine(
                        flowOf(list),
                        channels,
                        handler.settingsRepository.settingsFlow,
                        handler.observeFilters(),
                        ChannelGroupCombiner(handler, capturedB as List<*>, null),
                    ).flowOn(Dispatchers.Default)
                }
                collector.emitAll(flow)
            }
            1 -> {
                // Input is an array of triples of member, categories and hidden ids, and every
                // element must be non-null for the cast on the next line.
                val triples = (input as Array<Triple<*, *, *>?>).toList()
                val members = triples.map { it as Triple<*, *, *> }
                val flat = ArrayList<Triple<CombinedM3uProfileMember, Category, String>>()
                for (t in members) {
                    val member = t.first as CombinedM3uProfileMember
                    val categories = t.second as List<Category>
                    val hidden = t.third as Set<Long>
                    val kept = ArrayList<Category>()
                    for (cat in categories) {
                        // A category is kept only if it is not virtual, its id is not -1000000,
                        // and its id is not in that member's hidden set.
                        if (!cat.isVirtual && cat.id != -1000000L && !hidden.contains(cat.id)) {
                            kept.add(cat)
                        }
                    }
                    val rows = ArrayList<Triple<CombinedM3uProfileMember, Category, String>>()
                    for (cat in kept) {
                        // Names are trimmed, lowercased with Locale.ROOT and have whitespace runs
                        // collapsed, so "  Sports   HD " becomes "sports hd" and matches "sports
                        // hd" from another member.
                        val name = cat.name.trim().lowercase(Locale.ROOT)
                        val normalized = Pattern.compile("\\s+").matcher(name).replaceAll(" ")
                        rows.add(Triple(member, cat, normalized))
                    }
                    flat.addAll(rows)
                }
                // LinkedHashMap keeps groups in the order their first row was seen, so the
                // pre-sort order follows member order and then category order.
                val grouped = LinkedHashMap<String, MutableList<Triple<CombinedM3uProfileMember, Category, String>>>()
                for (row in flat) {
                    val key = row.third
                    grouped.getOrPut(key) { ArrayList() }.add(row)
                }
                val combined = ArrayList<CombinedCategory>()
                for (group in grouped.values) {
                    // A group is created only when a row is added, so first() never meets an empty
                    // list.
                    val first = group.first()
                    val bindings = ArrayList<CombinedCategoryBinding>()
                    for (row in group) {
                        val m = row.first
                        val n = row.second
                        // Each binding records which member's provider and original category id
                        // feed the merged category.
                        bindings.add(CombinedCategoryBinding(m.providerId, m.providerName, n.id))
                    }
                    val firstCat = first.second
                    val key = first.third
                    // negative id derived from the normalized name
                    val negId = -2000000000L - Math.abs(key.hashCode().toLong())
                    // The display name is taken from the first row, so its original casing and
                    // spacing are kept rather than the normalized key.
                    val name = firstCat.name
                    var count = 0
                    for (row in group) {
                        // The merged count is the sum over all rows; counts 10 and 5 from two
                        // members give 15.
                        count = row.second.count + count
                    }
                    val anyAdult = group.any { it.second.isAdult }
                    val anyProtected = group.any { it.second.isUserProtected }
                    // Every other field comes from the first category, and both id and providerId
                    // are set to the derived negative id.
                    val category = firstCat.copy(
                        id = negId,
                        providerId = negId,
                        name = name,
                        isVirtual = false,
                        count = count,
                        isAdult = anyAdult,
                        isUserProtected = anyProtected,
                    )
                    combined.add(CombinedCategory(category, bindings))
                }
                // CategoryPriorityMapper built over capturedB gives the primary sort key, and
                // CategoryNameSelector breaks ties.
                val sorted = combined.sortedWith(
                    compareBy(CategoryPriorityMapper(0, capturedB as ArrayList<*>), CategoryNameSelector),
                )
                collector.emit(sorted)
            }
            2 -> {
                val hasSearch = input as Boolean
                // When the flag is false, a single empty list is emitted and no repository flow is
                // observed.
                val flow: Flow<Any?> = if (!hasSearch) {
                    flowOf(emptyList<Any?>())
                } else {
                    val vm = capturedA as DashboardViewModel
                    val ids = capturedB as List<Long>
                    val size = ids.size
                    // No ids gives an empty list, one id wraps a single observed flow, and two or
                    // more ids hand an array of observed flows to NameSelector.
                    val sources = if (size != 0) {
                        val f = vm.contentRepository
                        if (size != 1) {
                            val loaders: List<Flow<*>> = ids.map { id -> f.observe(12, id) }
                            NameSelector(loaders.toList().toTypedArray(), 3)
                        } else {
                            SingleSourceFlow(f.observe(12, ids.first()), 4)
                        }
                    } else {
                        flowOf(emptyList<Any?>())
                    }
                    // mapLatest cancels an unfinished mapping as soon as a newer source value
                    // arrives.
                    sources.mapLatest(DashboardChannelMapper(2, null, vm))
                }
                collector.emitAll(flow)
            }
            3 -> {
                // The seven parts arrive in a fixed order: favorites, categories, categories to
                // sort, counts, total, hidden ids and sort mode.
                val parts = input as Array<Any?>
                val favorites = parts[0] as List<Favorite>
                val categories = parts[1] as List<Category>
                val extraPrompt = parts[2] as List<Category>
                val counts = parts[3] as Map<Long, Int>
                val total = parts[4] as Int
                val hidden = parts[5] as Set<Long>
                val mode = parts[6] as CategorySortMode
                // Only the third list is passed through CategorySortHelper with the hidden ids and
                // sort mode; the other lists pass through unchanged.
                var list3 = CategorySortHelper.apply(extraPrompt, hidden, mode)
                // For Stalker portal providers, catch-all entries are dropped after normalizing; "
                // All VOD " becomes "all vod" and is removed.
                if ((capturedA as Provider).type == ProviderType.STALKER_PORTAL) {
                    val filtered = ArrayList<Category>()
                    for (cat in list3) {
                        val s = cat.name.trim().lowercase(Locale.ROOT)
                        if (s != "*" && s != "all" && s != "all movies" && s != "all vod" && s != "all videos" && s != "all categories") {
                            filtered.add(cat)
                        }
                    }
                    list3 = filtered
                }
                val params = MovieCatalogDependencies(favorites, categories, list3, counts, total, hidden, mode)
                collector.emit(params)
            }
            4 -> {
                // The number limits how many provider categories feed the page, so 0 yields no ids
                // and the empty-results loader.
                val intValue = (input as Number).toInt()
                val params = capturedA as MovieCatalogParams
                // A blank query pages through categories, and any other query goes to a search
                // loader.
                val blankQuery = params.query.isBlank()
                val vm = capturedB as MoviesViewModel
                val upstream: Flow<Any?> = if (blankQuery) {
                    val ids = ArrayList<Long>()
                    for (cat in params.providerCategories.take(intValue)) {
                        ids.add(cat.id)
                    }
                    if (ids.isEmpty()) {
                        flow(MovieEmptyResultsLoader(vm, params, null))
                    } else {
                        val repository = vm.movieRepository as MovieRepositoryImpl
                        val providerId = params.providerId
                        // Category counts for the MOVIE type of this provider are combined with
                        // the settings flow and recomputed by the refresh mapper on each change.
                        val counts = repository.categoryDao.observeCounts("MOVIE", providerId)
                        val refreshed = CombinedFlow(counts, repository.settingsRepository.settingsFlow, CategoryCountCombiner(ids, null, 0))
                            .mapLatest(CategoryRefreshMapper(2, providerId, null, repository))
                        CategoryPageFlow(refreshed, ids, params, intValue, vm, 0)
                    }
                } else {
                    // Length includes spaces, so a one-character query uses the short-query loader
                    // while " a" has length 2 and goes to the full search loader.
                    if (params.query.length < 2) flow(MovieShortQueryLoader(vm, params, null))
                    else flow(MovieSearchLoader(vm, params, null))
                }
                collector.emitAll(upstream)
            }
            5 -> {
                val parts = input as Array<Any?>
                val favorites = parts[0] as List<Favorite>
                val categories = parts[1] as List<Category>
                val extraPrompt = parts[2] as List<Category>
                val counts = parts[3] as Map<Long, Int>
                val total = parts[4] as Int
                val hidden = parts[5] as Set<Long>
                val mode = parts[6] as CategorySortMode
                // Same sorting and catch-all filtering as the movie branch, with series-specific
                // names in the exclusion list.
                var list3 = CategorySortHelper.apply(extraPrompt, hidden, mode)
                if ((capturedA as Provider).type == ProviderType.STALKER_PORTAL) {
                    val filtered = ArrayList<Category>()
                    for (cat in list3) {
                        val s = cat.name.trim().lowercase(Locale.ROOT)
                        if (s != "*" && s != "all" && s != "all series" && s != "all tv series" && s != "all shows" && s != "all categories") {
                            filtered.add(cat)
                        }
                    }
                    list3 = filtered
                }
                val params = SeriesCatalogDependencies(favorites, categories, list3, counts, total, hidden, mode)
                collector.emit(params)
            }
            6 -> {
                // Mirrors the movie page branch, reading SERIES counts and passing 1 where the
                // movie branch passes 0 to the combiner and page flow.
                val intValue = (input as Number).toInt()
                val params = capturedA as SeriesCatalogParams
                val blankQuery = params.query.isBlank()
                val vm = capturedB as SeriesViewModel
                val upstream: Flow<Any?> = if (blankQuery) {
                    val ids = ArrayList<Long>()
                    for (cat in params.providerCategories.take(intValue)) {
                        ids.add(cat.id)
                    }
                    if (ids.isEmpty()) {
                        flow(SeriesEmptyResultsLoader(vm, params, null))
                    } else {
                        val repository = vm.seriesRepository as SeriesRepositoryImpl
                        val providerId = params.providerId
                        val counts = repository.categoryDao.observeCounts("SERIES", providerId)
                        val refreshed = CombinedFlow(counts, repository.settingsRepository.settingsFlow, CategoryCountCombiner(ids, null, 1))
                            .mapLatest(CategoryRefreshMapper(3, providerId, null, repository))
                        CategoryPageFlow(refreshed, ids, params, intValue, vm, 1)
                    }
                } else {
                    // As in the movie branch, a non-blank query shorter than two characters uses
                    // the short-query loader.
                    if (params.query.length < 2) flow(SeriesShortQueryLoader(vm, params, null))
                    else flow(SeriesSearchLoader(vm, params, null))
                }
                collector.emitAll(upstream)
            }
            else -> {
                // A null provider id yields one empty snapshot without touching the repositories.
                val providerId = input as Long?
                val flow: Flow<Any?> = if (providerId == null) {
                    flowOf(CategoryManagementSnapshot(emptyMap(), emptyList()))
                } else {
                    val id = providerId
                    val commands = capturedA as UserSettingsRepository
                    val liveFlow = commands.getPinnedCategoriesFlow(id, ContentType.LIVE)
                    val movieFlow = commands.getPinnedCategoriesFlow(id, ContentType.MOVIE)
                    // Pinned categories for LIVE, MOVIE and SERIES are merged first, so this inner
                    // combine waits until all three flows have emitted.
                    val first = combine(
                        liveFlow,
                        movieFlow,
                        commands.getPinnedCategoriesFlow(id, ContentType.SERIES),
                        FlowValueCombiner(4, 7, null),
                    )
                    val second = (capturedB as CategoryRepository).observeAll(id)
                    // The outer combine joins the pinned result, all categories of the provider
                    // and the merged hidden sets, and emits only once each of them has produced a
                    // value.
                    combine(
                        first,
                        second,
                        combine(
                            commands.hiddenChannelsPref(id, ContentType.LIVE),
                            commands.hiddenChannelsPref(id, ContentType.MOVIE),
                            commands.hiddenChannelsPref(id, ContentType.SERIES),
                            HiddenCategoriesCombiner(4, 0, null),
                        ),
                        FlowValueCombiner(4, 6, null),
                    )
                }
                // emitAll keeps collecting until the combined flow completes.
                collector.emitAll(flow)
            }
        }
    }
}
