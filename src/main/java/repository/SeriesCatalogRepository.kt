/*
 * Serves the series catalogue from the local database and, for Xtream providers, refreshes one
 * series' episodes from the provider. Observed lists run through observe on the series table, so
 * each flow re-emits when that table changes; one-off reads go through read. loadDetails chains
 * the parts: it reads the stored row, checks the provider, builds an Xtream client from the stored
 * provider, fetches the series info, merges the episodes through episodeDao, then reloads through
 * loadSeries. loadSeries groups the stored episodes into seasons. Rows are mapped by seriesRow and
 * by the file-private episodeRow.
 */
package repository

import app.data.dao.CategoryDao
import app.data.dao.EpisodeProgressMerger
import app.data.dao.FavoriteDao
import app.data.dao.PlaybackRepository
import app.data.dao.ProviderSyncDao
import app.data.dao.SeriesCategoryRepository
import app.data.dao.SeriesDao
import app.data.dao.XtreamContentIndexDao
import app.data.dao.XtreamIndexJobDao
import app.data.dao.queryFirst
import app.data.dao.queryInt
import app.data.dao.queryList
import app.data.dao.seriesRow
import app.library.flow.PreferencesRepository
import app.library.query.LibraryQueries
import app.mapper.toDomain
import app.mapper.toEntity
import app.series.SeriesPage
import androidx.sqlite.SQLiteStatement
import app.sync2.CatalogSource
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import com.evvonia.data.remote.xtream.XtreamMapper
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.sync.LibrarySearchQuery
import com.evvonia.data.local.entity.SeriesEntity

/**
 * The series library (DI binding 40), constructed as the DI builds it; [dao] is the series DAO
 * under the name the first commit's fragments read.
 */
class SeriesCatalogRepository(
    val dao: SeriesDao,
    val episodeDao: EpisodeProgressMerger,
    val categoryDao: CategoryDao,
    val favoriteDao: FavoriteDao,
    val playbackHistoryDao: PlaybackRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val providerDao: ProviderSyncDao,
    val stalkerApi: StalkerMarker,
    val xtreamApi: XtreamApiService,
    val credentialCrypto: CredentialCrypto,
    val preferencesRepository: PreferencesRepository,
    val streamUrlResolver: XtreamStreamUrlResolver,
    val xtreamContentIndexDao: XtreamContentIndexDao,
    val xtreamIndexJobDao: XtreamIndexJobDao,
    val catalogSource: CatalogSource,
    val seriesCategoryHydrationDao: SeriesCategoryRepository,
) : SeriesRepository {
    /**
     * Looked up on every access; databaseOf throws IllegalArgumentException if dao is not one of
     * the DAO types it knows.
     */
    private val database get() = databaseOf(dao)

    /**
     * The shared search query returns an untyped flow, so the cast assumes it emits series entity
     * rows for this repository.
     */
    @Suppress("UNCHECKED_CAST")
    override fun searchSeries(providerId: Long, query: String): Flow<List<Series>> =
        (LibrarySearchQuery(this, providerId, query)() as Flow<List<SeriesEntity>>).map { rows -> rows.map { it.toDomain() } }

    override fun getSeriesByIds(ids: List<Long>): Flow<List<Series>> {
        if (ids.isEmpty()) return flowOf(emptyList())
        // Duplicates are dropped, then ids are queried in groups of at most 900 bound values and
        // the results joined; 2000 ids run as 900, 900 and 200.
        return database.observe("series") { connection ->
            ids.distinct().chunked(900).flatMap { chunk ->
                connection.queryList("SELECT * FROM series WHERE id IN (${placeholders(chunk.size)})", *chunk.toTypedArray(), read = ::seriesRow)
            }
        }.map { rows -> rows.map { it.toDomain() } }
    }

    /**
     * Ties on last_modified are broken by id, newest first, so the order is stable for equal
     * timestamps.
     */
    override fun observeRecentlyAdded(limit: Int, providerId: Long): Flow<List<Series>> =
        database.observe("series") { connection ->
            connection.queryList(
                "SELECT * FROM series WHERE provider_id = ? ORDER BY last_modified DESC, id DESC LIMIT ?", providerId, limit, read = ::seriesRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeSeriesCount(providerId: Long): Flow<Int> =
        database.observe("series") { connection -> connection.queryInt("SELECT COUNT(*) FROM series WHERE provider_id = ?", providerId) }

    override fun observeCategories(providerId: Long): Flow<List<Category>> =
        database.observeCountedCategories(providerId, ContentType.SERIES, "series")

    /**
     * hasMore is offset plus page size below the total: offset 40 with 20 items and a total of 75
     * gives 60 < 75, so another page follows.
     */
    override suspend fun loadBrowsePage(query: LibraryBrowseQuery, showProtected: Boolean): SeriesPage {
        val queries = BrowseQueries(LibraryQueries.SERIES, query, showProtected)
        val items = dao.browseSeries(queries.page).map { it.toDomain() }
        val total = dao.countSeries(queries.count)
        return SeriesPage(items, query.offset, total, query.offset + items.size < total)
    }

    override suspend fun loadSeries(id: Long): Series? {
        // A missing row returns null before episodes are read; episodes are limited to the row's
        // own provider.
        val row = database.read { connection -> connection.queryFirst("SELECT * FROM series WHERE id = ?", id, read = ::seriesRow) } ?: return null
        val episodes = database.read { connection ->
            connection.queryList(
                "SELECT * FROM episodes WHERE series_id = ? AND provider_id = ? ORDER BY season_number, episode_number, id",
                id, row.providerId, read = ::episodeRow,
            )
        }
        // Episodes arrive already ordered by season, episode and id, so each season keeps that
        // order; a series with no stored episodes gets an empty season list.
        val seasons = episodes.groupBy { it.seasonNumber }.map { (number, list) -> Season(number, list) }.sortedBy { it.seasonNumber }
        return row.toDomain().copy(seasons = seasons)
    }

    override suspend fun loadDetails(providerId: Long, seriesId: Long): Result<Series> {
        // A row owned by a different provider is treated as not found.
        val row = database.read { connection -> connection.queryFirst("SELECT * FROM series WHERE id = ?", seriesId, read = ::seriesRow) }
            ?.takeIf { it.providerId == providerId } ?: return Result.error("Series $seriesId not found")
        val mapper = xtreamMapper(providerId)
        if (mapper != null) {
            try {
                val info = mapper.getSeriesInfo(row.seriesId)
                if (info != null) {
                    val episodes = info.seasons.flatMap { it.episodes }.map { episode ->
                        episode.toEntity(row.id, episode.streamUrl.substringAfterLast('.', "").takeIf { it.isNotEmpty() && '/' !in it })
                    }
                    episodeDao.mergeEpisodeProgress(providerId, row.id, ArrayList(episodes))
                    val stored = loadSeries(seriesId) ?: return Result.error("Series $seriesId not found")
                    // The stored series is overlaid with the fetched backdrop, plot and cast; the
                    // stored genre wins unless it is null.
                    return Result.success(stored.copy(backdropUrl = info.backdropUrl, genre = stored.genre ?: info.genre, plot = info.plot, cast = info.cast))
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not turned into an error result.
                throw e
            } catch (e: Exception) {
                return Result.error(catalogSource.sanitizeThrowableMessage(e), e)
            }
        }
        // Reached for non-Xtream providers and when the provider returns no info; the answer is
        // then the stored episodes.
        return loadSeries(seriesId)?.let { Result.success(it) } ?: Result.error("Series $seriesId not found")
    }

    /** The provider's Xtream client, or null when it is not an Xtream provider. */
    private suspend fun xtreamMapper(providerId: Long): XtreamMapper? {
        val stored = providerDao.findProviderById(providerId) ?: return null
        if (stored.type != ProviderType.XTREAM_CODES) return null
        // The stored password goes through decryptIfNeeded before the client is built with it.
        val provider = stored.copy(password = credentialCrypto.decryptIfNeeded(stored.password)).toDomain()
        return XtreamMapper(provider.id, xtreamApi, provider.serverUrl, provider.username, provider.password, emptyList(), true, false, null)
    }

    companion object {
        /** [text] as a LIKE pattern that matches it anywhere ('%', '_' and '\' match themselves). */
        fun toLikePattern(text: String): String = likePattern(text)
    }
}

private fun episodeRow(s: SQLiteStatement): () -> Episode {
    // Column indexes are resolved once per statement; the returned lambda then reads whichever row
    // the statement is on, and only cover_url may be null.
    val c = IntArray(EPISODE_COLUMNS.size) { androidx.room.util.getColumnIndexOrThrow(s, EPISODE_COLUMNS[it]) }
    return {
        Episode(
            id = s.getLong(c[0]), episodeId = s.getLong(c[1]), seriesId = s.getLong(c[2]), providerId = s.getLong(c[3]),
            seasonNumber = s.getLong(c[4]).toInt(), episodeNumber = s.getLong(c[5]).toInt(), title = s.getText(c[6]),
            streamUrl = s.getText(c[7]), coverUrl = if (s.isNull(c[8])) null else s.getText(c[8]),
        )
    }
}

private val EPISODE_COLUMNS = arrayOf("id", "episode_id", "series_id", "provider_id", "season_number", "episode_number", "title", "stream_url", "cover_url")
