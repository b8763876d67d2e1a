package repository

import androidx.room.util.performSuspending
import app.data.dao.MovieDao
import app.data.dao.MovieDataSource
import app.data.dao.ProviderSyncDao
import app.data.dao.XtreamContentIndexDao
import app.data.dao.execute
import app.data.dao.movieRow
import app.data.dao.queryInt
import app.data.dao.queryList
import app.mapper.toDomain
import app.mapper.toEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.ProviderType
import kotlin.coroutines.cancellation.CancellationException

/**
 * The movie library of the data layer: the members the workers call. VOD detail hydration reads
 * each movie's get_vod_info and writes the details into the movie row and the Xtream index.
 */
class MovieCatalogRepository(
    private val movieDao: MovieDao,
    private val providerDao: ProviderSyncDao,
    private val xtreamApi: XtreamApiService,
    private val credentialCrypto: CredentialCrypto,
    private val xtreamContentIndexDao: XtreamContentIndexDao,
) : MovieRepository {
    private val database get() = (movieDao as MovieDataSource).database

    override suspend fun hydrateMovieDetails(providerId: Long, afterId: Long, batchSize: Int, maxDurationMillis: Long): HydrationProgress {
        val stored = providerDao.findProviderById(providerId) ?: return HydrationProgress(0, 0, false, afterId)
        if (stored.type != ProviderType.XTREAM_CODES) return HydrationProgress(0, 0, false, afterId)
        val provider = stored.copy(password = credentialCrypto.decryptIfNeeded(stored.password)).toDomain()
        val mapper = XtreamMapper(provider.id, xtreamApi, provider.serverUrl, provider.username, provider.password, emptyList(), true, false, null)
        val deadline = System.currentTimeMillis() + maxDurationMillis
        val batch = performSuspending(database, true, false) { connection ->
            connection.queryList(
                "SELECT * FROM movies WHERE provider_id = ? AND id > ? ORDER BY id LIMIT ?", providerId, afterId, batchSize, read = ::movieRow,
            )
        }
        var attempted = 0
        var lastId = afterId
        for (movie in batch) {
            if (System.currentTimeMillis() > deadline) break
            attempted++
            lastId = movie.id
            val details = try {
                mapper.getMovieDetails(movie.toDomainMovie())
            } catch (e: CancellationException) {
                throw e
            } catch (e: java.io.IOException) {
                // One movie the server cannot describe does not stop the batch.
                null
            } ?: continue
            movieDao.update(details.toEntity().copy(
                id = movie.id, addedAt = movie.addedAt, watchProgress = movie.watchProgress,
                lastWatchedAt = movie.lastWatchedAt, watchCount = movie.watchCount, isUserProtected = movie.isUserProtected,
                categoryName = movie.categoryName,
            ))
            markHydrated(providerId, movie.streamId)
        }
        val remaining = performSuspending(database, true, false) { connection ->
            connection.queryInt("SELECT COUNT(*) FROM movies WHERE provider_id = ? AND id > ?", providerId, lastId)
        }
        return HydrationProgress(attempted, remaining, remaining > 0, lastId)
    }

    private suspend fun markHydrated(providerId: Long, streamId: Long) {
        performSuspending(database, false, true) { connection ->
            connection.execute(
                "UPDATE xtream_content_index SET detail_hydrated_at = ? WHERE provider_id = ? AND content_type = ? AND remote_id = ?",
                System.currentTimeMillis(), providerId, ContentType.MOVIE.name, streamId.toString(),
            )
        }
    }

    private fun MovieEntity.toDomainMovie(): Movie =
        Movie(
            id = id, providerId = providerId, name = name, streamUrl = streamUrl, streamId = streamId,
            containerExtension = containerExtension, categoryId = categoryId, categoryName = categoryName,
            posterUrl = posterUrl, year = year, releaseDate = releaseDate, rating = rating, genre = genre,
            isAdult = isAdult, isUserProtected = isUserProtected, durationSeconds = durationSeconds,
        )
}
