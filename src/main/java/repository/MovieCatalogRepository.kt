/*
 * Serves the movie library from the movies table and fills in movie details from an Xtream server.
 * Each observe method runs one SQL query against the movies table and maps every row to the domain
 * Movie, while the suspend loaders read single rows or pages. Detail hydration and loadDetails
 * share one path. xtreamMapper builds a client from the stored provider with its password
 * decrypted, getMovieDetails fetches the details, and storeDetails writes them over the row,
 * keeping the locally held fields, then stamps the matching xtream_content_index row. Successive
 * hydration calls resume where the last one stopped when the returned lastMovieId is passed back
 * as afterId.
 */
package repository

import androidx.room.util.performSuspending
import app.data.dao.CategoryDao
import app.data.dao.FavoriteDao
import app.data.dao.MovieCategoryHydrationDao
import app.data.dao.MovieDao
import app.data.dao.MovieDataSource
import app.data.dao.PlaybackRepository
import app.data.dao.XtreamIndexJobDao
import app.data.dao.ProviderSyncDao
import app.data.dao.XtreamContentIndexDao
import app.data.dao.execute
import app.data.dao.movieRow
import app.data.dao.queryFirst
import app.data.dao.queryInt
import app.data.dao.queryList
import app.browse.CategoryPage
import app.library.flow.PreferencesRepository
import app.library.query.LibraryQueries
import app.mapper.toDomain
import app.mapper.toEntity
import app.sync2.CatalogSource
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import database.TransactionRunner
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.sync.MovieSearchQuery

/**
 * The movie library (DI binding 31), constructed as the DI builds it. VOD detail hydration reads
 * each movie's get_vod_info and writes the details into the movie row and the Xtream index.
 */
class MovieCatalogRepository(
    val movieDao: MovieDao,
    val categoryDao: CategoryDao,
    val providerDao: ProviderSyncDao,
    val stalkerApi: StalkerMarker,
    val xtreamApi: XtreamApiService,
    val credentialCrypto: CredentialCrypto,
    val preferencesRepository: PreferencesRepository,
    val favoriteDao: FavoriteDao,
    val playbackHistoryDao: PlaybackRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val streamUrlResolver: XtreamStreamUrlResolver,
    val movieCategoryHydrationDao: MovieCategoryHydrationDao,
    val metadataRepository: SyncMetadataRepository,
    val xtreamContentIndexDao: XtreamContentIndexDao,
    val xtreamIndexJobDao: XtreamIndexJobDao,
    val catalogSource: CatalogSource,
    val transactionRunner: TransactionRunner,
) : MovieRepository {
    /**
     * Every query below runs on the database reached through the movie DAO, so reads, writes and
     * observed tables all share that one database.
     */
    private val database get() = (movieDao as MovieDataSource).database

    /**
     * Rows are taken in id order after afterId, so lastMovieId works as a cursor. Example: afterId
     * 100, batchSize 3 and rows 101, 105 and 110. If the deadline passes after 105, the result is
     * attempted 2 and lastMovieId 105, and remaining counts 110 and any later rows.
     */
    override suspend fun hydrateMovieDetails(providerId: Long, afterId: Long, batchSize: Int, maxDurationMillis: Long): HydrationProgress {
        // A provider that is missing or is not Xtream reports no work and no more work, and the
        // cursor stays at afterId.
        val mapper = xtreamMapper(providerId) ?: return HydrationProgress(0, 0, false, afterId)
        // The deadline is checked only before each movie, so a request already under way can run
        // past it.
        val deadline = System.currentTimeMillis() + maxDurationMillis
        // Room's performSuspending runs this read as read-only and outside a transaction; the
        // whole batch is loaded before any network call.
        val batch = performSuspending(database, true, false) { connection ->
            connection.queryList(
                "SELECT * FROM movies WHERE provider_id = ? AND id > ? ORDER BY id LIMIT ?", providerId, afterId, batchSize, read = ::movieRow,
            )
        }
        var attempted = 0
        // Stays at afterId when the batch is empty or the deadline has passed before the first
        // movie, so the remaining count then starts from the same place.
        var lastId = afterId
        for (movie in batch) {
            if (System.currentTimeMillis() > deadline) break
            // Counted, and the cursor moves on, even when the details fail, so a failing movie is
            // not retried by the next batch.
            attempted++
            lastId = movie.id
            val details = try {
                // Any exception other than an IOException or cancellation leaves the method and
                // ends the batch early.
                mapper.getMovieDetails(movie.toDomain())
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of the batch carrying
                // on.
                throw e
            } catch (e: java.io.IOException) {
                // One movie the server cannot describe does not stop the batch.
                null
            } ?: continue
            // Reached only with non-null details; a null answer skips the movie without stamping
            // the index.
            storeDetails(movie, details)
        }
        // Counts rows after the last attempted id, not after the batch end, so movies the deadline
        // cut off still count as remaining.
        val remaining = performSuspending(database, true, false) { connection ->
            connection.queryInt("SELECT COUNT(*) FROM movies WHERE provider_id = ? AND id > ?", providerId, lastId)
        }
        // hasMoreWork is simply remaining above 0.
        return HydrationProgress(attempted, remaining, remaining > 0, lastId)
    }

    /**
     * The flow from MovieSearchQuery is cast to movie rows, and each row is mapped to the domain
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun searchMovies(providerId: Long, query: String): Flow<List<Movie>> =
        (MovieSearchQuery(this, providerId, query)() as Flow<List<MovieEntity>>).map { rows -> rows.map { it.toDomain() } }

    /**
     * Sorted by name ignoring case, with id breaking ties so equal names keep a stable order.
     */
    override fun getAllMovies(): Flow<List<Movie>> =
        database.observe("movies") { connection ->
            connection.queryList("SELECT * FROM movies ORDER BY name COLLATE NOCASE, id", read = ::movieRow)
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeByIds(ids: List<Long>): Flow<List<Movie>> {
        // No ids gives an empty list at once, without a query.
        if (ids.isEmpty()) return flowOf(emptyList())
        // Ids are de-duplicated and bound at most 900 per statement to stay under SQLite's limit
        // on bound parameters. For example, 2000 ids run as three queries of 900, 900 and 200,
        // whose results are joined in chunk order.
        return database.observe("movies") { connection ->
            ids.distinct().chunked(900).flatMap { chunk ->
                connection.queryList("SELECT * FROM movies WHERE id IN (${placeholders(chunk.size)})", *chunk.toTypedArray(), read = ::movieRow)
            }
        }.map { rows -> rows.map { it.toDomain() } }
    }

    /**
     * Newest added_at first; id DESC orders movies added at the same moment.
     */
    override fun observeNewMovies(limit: Int, providerId: Long): Flow<List<Movie>> =
        database.observe("movies") { connection ->
            connection.queryList(
                "SELECT * FROM movies WHERE provider_id = ? ORDER BY added_at DESC, id DESC LIMIT ?", providerId, limit, read = ::movieRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    /**
     * Movies with a rating of 0 or below are left out, and equal ratings fall back to name,
     * ignoring case.
     */
    override fun observeTopMovies(limit: Int, providerId: Long): Flow<List<Movie>> =
        database.observe("movies") { connection ->
            connection.queryList(
                "SELECT * FROM movies WHERE provider_id = ? AND rating > 0 ORDER BY rating DESC, name COLLATE NOCASE LIMIT ?", providerId, limit, read = ::movieRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeMovieCount(providerId: Long): Flow<Int> =
        database.observe("movies") { connection -> connection.queryInt("SELECT COUNT(*) FROM movies WHERE provider_id = ?", providerId) }

    /**
     * Looks the row up by id alone, whatever its provider; null when no row has that id.
     */
    override suspend fun loadMovie(id: Long): Movie? = movieRow(id)?.toDomain()

    override suspend fun loadDetails(providerId: Long, movieId: Long): Result<Movie> {
        // A row that exists under another provider is reported as not found, the same as a missing
        // one.
        val movie = movieRow(movieId)?.takeIf { it.providerId == providerId } ?: return Result.error("Movie $movieId not found")
        // Providers other than Xtream have no detail call, so the stored row is returned
        // unchanged.
        val mapper = xtreamMapper(providerId) ?: return Result.success(movie.toDomain())
        return try {
            // A null answer from the server also falls back to the stored row.
            val details = mapper.getMovieDetails(movie.toDomain()) ?: return Result.success(movie.toDomain())
            storeDetails(movie, details)
            // The returned details carry the row id so callers can match them to the stored movie.
            Result.success(details.copy(id = movie.id))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures become an error result with the sanitized message and the original
            // throwable.
            Result.error(catalogSource.sanitizeThrowableMessage(e), e)
        }
    }

    override fun observeCategories(providerId: Long): Flow<List<Category>> =
        database.observeCountedCategories(providerId, ContentType.MOVIE, "movies")

    /**
     * Example: offset 40, 20 items and total 75 give loaded 60 and more to load. At offset 60 with
     * 15 items, loaded equals the total and the page reports no more.
     */
    override suspend fun loadBrowsePage(query: LibraryBrowseQuery, showProtected: Boolean): CategoryPage {
        // One BrowseQueries gives both the page statement and the count statement for the same
        // query and showProtected setting.
        val queries = BrowseQueries(LibraryQueries.MOVIES, query, showProtected)
        val items = movieDao.browseMovies(queries.page).map { it.toDomain() }
        val total = movieDao.countMovies(queries.count)
        val loaded = query.offset + items.size
        return CategoryPage(items, loaded, total, loaded < total)
    }

    /**
     * The open movie is excluded by id, and at most PROVIDER_MOVIES_LIMIT rows are listed.
     */
    override fun getProviderMovies(providerId: Long, movieId: Long): Flow<List<Movie>> =
        database.observe("movies") { connection ->
            connection.queryList(
                "SELECT * FROM movies WHERE provider_id = ? AND id != ? ORDER BY added_at DESC, id DESC LIMIT ?",
                providerId, movieId, PROVIDER_MOVIES_LIMIT, read = ::movieRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    /** The movies table keeps no cast photos (the detail screen asks PersonImageRepository). */
    override fun getCastImageUrlGroups(): Flow<Map<String, String>?> = flowOf(null)

    private suspend fun movieRow(id: Long): MovieEntity? =
        database.read { connection -> connection.queryFirst("SELECT * FROM movies WHERE id = ?", id, read = ::movieRow) }

    /** The provider's Xtream client, or null when it is not an Xtream provider. */
    private suspend fun xtreamMapper(providerId: Long): XtreamMapper? {
        // A missing provider row or another provider type gives null, which both callers treat as
        // having no detail source.
        val stored = providerDao.findProviderById(providerId) ?: return null
        if (stored.type != ProviderType.XTREAM_CODES) return null
        // Decrypts a copy; the stored row keeps its encrypted password.
        val provider = stored.copy(password = credentialCrypto.decryptIfNeeded(stored.password)).toDomain()
        return XtreamMapper(provider.id, xtreamApi, provider.serverUrl, provider.username, provider.password, emptyList(), true, false, null)
    }

    /**
     * The fetched details replace the row's catalogue fields. The local ones (added time, watch
     * progress and count, last watched, user protection flag, category name) are copied back from
     * the stored row, so new-movies ordering and watch state are not reset.
     */
    private suspend fun storeDetails(movie: MovieEntity, details: Movie) {
        movieDao.update(details.toEntity().copy(
            id = movie.id, addedAt = movie.addedAt, watchProgress = movie.watchProgress,
            lastWatchedAt = movie.lastWatchedAt, watchCount = movie.watchCount, isUserProtected = movie.isUserProtected,
            categoryName = movie.categoryName,
        ))
        // Stamped only after the row update has run; the index row is matched by provider, MOVIE
        // type and the stream id as text.
        markHydrated(movie.providerId, movie.streamId)
    }

    private suspend fun markHydrated(providerId: Long, streamId: Long) {
        // Runs as a write inside a transaction; when no index row matches, nothing changes.
        performSuspending(database, false, true) { connection ->
            connection.execute(
                "UPDATE xtream_content_index SET detail_hydrated_at = ? WHERE provider_id = ? AND content_type = ? AND remote_id = ?",
                System.currentTimeMillis(), providerId, ContentType.MOVIE.name, streamId.toString(),
            )
        }
    }

    companion object {
        /** [text] as a LIKE pattern that matches it anywhere ('%', '_' and '\' match themselves). */
        fun toLikePattern(text: String): String = likePattern(text)
    }
}

/** How many of the provider's other movies the detail screen lists. */
private const val PROVIDER_MOVIES_LIMIT = 24
