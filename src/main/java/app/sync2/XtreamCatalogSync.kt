/*
 * Fetches an Xtream provider's live, movie and series catalogues through an XtreamMapper and hands
 * the results to the shared store, then rebuilds the content index from the stored rows.
 * authenticate should run before the waves, because mapper reads the output formats it caches per
 * provider, and until then an empty list is passed. Category fetches run in parallel, capped by
 * parallelCategoryFetches, and a failed category becomes a warning instead of failing the wave.
 * XtreamIndexStore runs the series wave first and then indexes every stored movie and series under
 * one fingerprint, carrying over each row's detailHydratedAt.
 */
package app.sync2

import app.domain.repository.SyncCategory
import app.mapper.toEntity
import com.evvonia.data.local.entity.XtreamContentIndexEntity
import com.evvonia.data.local.entity.XtreamIndexJobEntity
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.Series
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The Xtream catalogue waves: live TV, movies and series with their episodes. Each wave returns
 * the warnings of the categories that failed; a wave whose category list cannot be read throws.
 */
class XtreamCatalogSync(private val source: CatalogSource) {
    /**
     * Provider id to allowed output formats, filled by authenticate and read by mapper; a provider
     * not yet authenticated gets an empty list.
     */
    private val outputFormats = ConcurrentHashMap<Long, List<String>>()

    /** Logs in and stores what the server says of the account (connections, expiry, formats). */
    suspend fun authenticate(provider: Provider) {
        val info = mapper(provider).authenticate()
        val user = info.userInfo
        // Cached even when the provider row is missing below; a null userInfo caches an empty
        // list.
        outputFormats[provider.id] = user?.allowedOutputFormats.orEmpty()
        val stored = source.providerDao.findProviderById(provider.id) ?: return
        // Each field keeps its stored value when the server omits it or it fails to parse; quotes
        // are trimmed first, so "\"3\"" gives 3, and expDate is multiplied by 1000, so 1700000000
        // becomes 1700000000000. Formats are written as a quoted list, so ts and m3u8 give
        // ["ts","m3u8"].
        source.providerDao.updateProvider(
            stored.copy(
                maxConnections = user?.maxConnections?.let { runCatching { it.toString().trim('"').toInt() }.getOrNull() } ?: stored.maxConnections,
                expirationDate = user?.expDate?.let { runCatching { it.toString().trim('"').toLong() * 1000L }.getOrNull() } ?: stored.expirationDate,
                allowedOutputFormatsJson = user?.allowedOutputFormats?.joinToString(",", "[", "]") { "\"$it\"" } ?: stored.allowedOutputFormatsJson,
            ),
        )
    }

    /**
     * A new mapper on each call, so formats cached by a later authenticate are picked up by the
     * next wave.
     */
    internal fun mapper(provider: Provider): XtreamMapper = source.xtreamMapper(provider, outputFormats[provider.id].orEmpty())

    /** Live categories and channels. The whole list in one request, or per category (four at a time). */
    suspend fun syncLiveCatalog(provider: Provider, providerId: Long, mode: SyncWaveMode): List<String> {
        val mapper = mapper(provider)
        val categories = mapper.getLiveCategories()
        val state = SyncState2(ContentType.LIVE, providerId)
        // The state's category map, keyed by remote id, is what stageAndCommitChannels stores
        // alongside the channels.
        categories.forEach { state.categories[it.id] = source.categoryEntity(providerId, ContentType.LIVE, it) }
        val names = categories.associate { it.id to it.name }
        // Remote ids of the categories flagged adult, passed to every live stream fetch.
        val adult = state.categories.values.filter { it.isAdult }.map { it.categoryId }.toSet()
        val warnings = ArrayList<String>()
        // CATEGORY_BY_CATEGORY fetches per category; STREAM_ALL makes one request with no
        // fallback, so its failure throws; any other mode tries the full list first and on failure
        // adds a warning and falls back to per-category fetches.
        val channels: List<Channel> = when (provider.xtreamLiveSyncMode) {
            ProviderXtreamLiveSyncMode.CATEGORY_BY_CATEGORY -> perCategory(categories.map { it.id }, warnings, "Live TV", names) { mapper.getLiveStreams(it.toString(), adult) }
            ProviderXtreamLiveSyncMode.STREAM_ALL -> mapper.getLiveStreams(null, adult)
            else -> try {
                mapper.getLiveStreams(null, adult)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                warnings += source.fullCatalogFallbackWarning("Live TV", e)
                perCategory(categories.map { it.id }, warnings, "Live TV", names) { mapper.getLiveStreams(it.toString(), adult) }
            }
        }
        // categoryName comes from the fetched category names; a channel with no category id, or an
        // id not in the list, gets null.
        source.stageAndCommitChannels(providerId, state, channels.map { it.copy(categoryName = it.categoryId?.let(names::get)) })
        return warnings
    }

    /** Movie categories and movies, four categories at a time (ProviderResultCollector). */
    suspend fun syncVodCatalog(provider: Provider, providerId: Long, mode: SyncWaveMode): List<String> {
        val mapper = mapper(provider)
        val categories = mapper.getMovieCategories()
        // Categories go in before the movies; upsertCategories also drops MOVIE categories the
        // provider no longer lists.
        source.store.upsertCategories(providerId, ContentType.MOVIE, categories.map { source.categoryEntity(providerId, ContentType.MOVIE, it) })
        return source.runMovieBatches(providerId, categories.map { SyncCategory(it.id.toString(), it.name) }, mapper)
    }

    /** Series categories, series (four categories at a time) and every series' episodes. */
    suspend fun syncSeriesCatalog(provider: Provider, providerId: Long, mode: SyncWaveMode, withEpisodes: Boolean = true): List<String> {
        val mapper = mapper(provider)
        val categories = mapper.getSeriesCategories()
        source.store.upsertCategories(providerId, ContentType.SERIES, categories.map { source.categoryEntity(providerId, ContentType.SERIES, it) })
        val names = categories.associate { it.id to it.name }
        val warnings = ArrayList<String>()
        val failed = ConcurrentHashMap.newKeySet<Long>()
        // A series listed in two categories is kept once, in the first category in categoryIds
        // order.
        val series: List<Series> = perCategory(categories.map { it.id }, warnings, "Series", names, failed) { mapper.getSeries(it.toString()) }
            .map { it.copy(categoryName = it.categoryId?.let(names::get)) }
            .distinctBy { it.id }
        // The returned map covers every stored series of the provider, not only those in this
        // wave.
        val ids = source.store.upsertSeries(providerId, series.map { it.toEntity() })
        val keep = series.map { it.id }.toHashSet()
        // Stored series in a category whose fetch failed are kept, so one failed category does not
        // delete its series; if category 7 failed, a stored series 42 in category 7 survives.
        source.store.series(providerId).filter { it.categoryId in failed }.mapTo(keep) { it.seriesId }
        source.store.deleteSeriesExcept(providerId, keep)
        // Only series that have a row id get their episodes fetched.
        if (withEpisodes) warnings += syncEpisodes(provider, mapper, series.mapNotNull { item -> ids[item.id]?.let { item.id to it } })
        return warnings
    }

    /** The episodes of each (provider series id, row id), four series at a time. */
    private suspend fun syncEpisodes(provider: Provider, mapper: XtreamMapper, series: List<Pair<Long, Long>>): List<String> {
        val warnings = ArrayList<String>()
        val limiter = Dispatchers.IO.limitedParallelism(source.syncDependencies.parallelCategoryFetches)
        coroutineScope {
            series.map { (seriesId, localId) ->
                async(limiter) {
                    try {
                        // A series with no info is skipped without a warning.
                        val info = mapper.getSeriesInfo(seriesId) ?: return@async
                        val episodes = info.seasons.flatMap { it.episodes }.map { episode ->
                            episode.toEntity(localId, episode.streamUrl.substringAfterLast('.', "").takeIf { it.isNotEmpty() && '/' !in it })
                        }
                        source.episodeDao.mergeEpisodeProgress(provider.id, localId, ArrayList(episodes))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // The lock is needed because the async blocks add warnings from several IO
                        // threads at once.
                        synchronized(warnings) { warnings += "Episodes of series $seriesId failed: ${source.errorFormatter.describe(e)}" }
                    }
                }
            }.awaitAll()
        }
        return warnings
    }

    /** Fetches each category's items, four at a time; a failed category adds a warning. */
    private suspend fun <T> perCategory(
        categoryIds: List<Long>,
        warnings: MutableList<String>,
        section: String,
        names: Map<Long, String>,
        failed: MutableSet<Long> = HashSet(),
        fetch: suspend (Long) -> List<T>,
    ): List<T> {
        // Runs at most parallelCategoryFetches fetches at a time on the IO pool.
        val limiter = Dispatchers.IO.limitedParallelism(source.syncDependencies.parallelCategoryFetches)
        return coroutineScope {
            // awaitAll keeps the order of categoryIds, so the flattened items come in category
            // order.
            categoryIds.map { id ->
                async(limiter) {
                    try {
                        fetch(id)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // The warning and the failed id are added under one lock, so they stay in
                        // step for the concurrent fetches.
                        synchronized(warnings) {
                            warnings += source.categoryFailureWarning(section, names[id] ?: id.toString(), e)
                            failed += id
                        }
                        // A failed category contributes no items; callers use failed to tell it
                        // apart from an empty one.
                        emptyList()
                    }
                }
            }.awaitAll().flatten()
        }
    }
}

/**
 * The Xtream content index (table `xtream_content_index`) and its job rows: after the series wave,
 * every movie and series of the provider is indexed under this rebuild's fingerprint, and rows the
 * rebuild did not write are marked stale.
 */
class XtreamIndexStore(private val source: CatalogSource) {
    suspend fun rebuildIndexFromCategories(provider: Provider, providerId: Long, mode: SyncWaveMode): IndexRebuildResult {
        // Without a catalogue sync nothing is written and a Partial result is returned.
        val sync = source.xtreamCatalogSync ?: return IndexRebuildResult.Partial(listOf("Xtream catalog sync unavailable"))
        // The series wave, episodes included, runs before indexing, so the index reflects the rows
        // it just wrote.
        val warnings = ArrayList(sync.syncSeriesCatalog(provider, providerId, mode))
        val now = System.currentTimeMillis()
        // Each rebuild gets its own fingerprint from the current time, which tells its rows apart
        // from those of earlier rebuilds.
        val fingerprint = "rebuild-$now"
        // Previous index rows keyed by remote id as a string, so a movie indexed before keeps its
        // detailHydratedAt; a new one gets 0.
        val previous = source.xtreamContentIndexDao.getIndexRows(providerId, ContentType.MOVIE.name)
            .associateBy { it.remoteId }
        val movieRows = source.store.movies(providerId).map { movie ->
            XtreamContentIndexEntity(
                providerId = providerId,
                contentType = ContentType.MOVIE,
                remoteId = movie.streamId.toString(),
                localContentId = movie.id,
                name = movie.name,
                categoryId = movie.categoryId,
                categoryName = movie.categoryName,
                imageUrl = movie.posterUrl,
                containerExtension = movie.containerExtension,
                rating = movie.rating.toDouble(),
                addedAt = movie.addedAt,
                isAdult = movie.isAdult,
                indexedAt = now,
                detailHydratedAt = previous[movie.streamId.toString()]?.detailHydratedAt ?: 0L,
                staleState = "FRESH",
                syncFingerprint = fingerprint,
            )
        }
        val previousSeries = source.xtreamContentIndexDao.getIndexRows(providerId, ContentType.SERIES.name)
            .associateBy { it.remoteId }
        val seriesRows = source.store.series(providerId).map { series ->
            XtreamContentIndexEntity(
                providerId = providerId,
                contentType = ContentType.SERIES,
                remoteId = series.seriesId.toString(),
                localContentId = series.id,
                name = series.name,
                categoryId = series.categoryId,
                categoryName = series.categoryName,
                imageUrl = series.posterUrl,
                rating = series.rating.toDouble(),
                remoteUpdatedAt = series.lastModified,
                isAdult = series.isAdult,
                indexedAt = now,
                detailHydratedAt = previousSeries[series.seriesId.toString()]?.detailHydratedAt ?: 0L,
                staleState = "FRESH",
                syncFingerprint = fingerprint,
            )
        }
        // Movie and series rows are written in one call.
        source.xtreamContentIndexDao.updateProviders(ArrayList(movieRows + seriesRows))
        for ((type, rows) in listOf(ContentType.MOVIE to movieRows, ContentType.SERIES to seriesRows)) {
            source.xtreamContentIndexDao.getProvidersByQuery(providerId, type.name, "STALE", fingerprint)
            // Counts distinct non-null category ids, so rows in categories 1, 1 and 2 plus one
            // with none give 2; the value fills both category fields of the job row.
            val categories = rows.mapNotNull { it.categoryId }.toSet().size
            source.xtreamIndexJobDao.upsert(
                XtreamIndexJobEntity(providerId, type.name, CatalogSource.STATE_COMPLETE, categories, categories, rows.size, now),
            )
        }
        // Complete carries the total rows indexed, so 300 movies and 50 series give 350; any
        // warning from the series wave makes the result Partial instead, without the count.
        return if (warnings.isEmpty()) IndexRebuildResult.Complete(movieRows.size + seriesRows.size) else IndexRebuildResult.Partial(warnings)
    }
}
