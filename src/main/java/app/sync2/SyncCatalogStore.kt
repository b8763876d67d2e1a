package app.sync2

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.data.dao.EntityAdapter
import app.data.dao.categoryRow
import app.data.dao.execute
import app.data.dao.movieRow
import app.data.dao.queryInt
import app.data.dao.queryList
import app.data.dao.seriesRow
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.domain.model.ContentType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The database side of a catalogue import. Channel batches are staged per import session
 * ([stageChannels], kept in memory within the catalogue size limits) and swapped into `channels`
 * by [finishSync]; categories, movies and series are written in place, keeping the row ids of
 * items the provider still lists (favourites and history point at them) and deleting the rest.
 */
class SyncCatalogStore(private val database: RoomDatabase) {
    private val staged = ConcurrentHashMap<Pair<Long, Long>, MutableList<ChannelEntity>>()
    private val sessions = AtomicLong(System.currentTimeMillis())
    private val categoryAdapter = EntityAdapter(0)
    private val channelAdapter = EntityAdapter(2)
    private val programAdapter = EntityAdapter(6)
    private val movieAdapter = EntityAdapter(11)
    private val seriesAdapter = EntityAdapter(18)

    /** A new staging session id. */
    fun nextId(): Long = sessions.incrementAndGet()

    /** Drops the channel rows staged by earlier sessions of [providerId]. */
    suspend fun deleteOldChannelRows(providerId: Long) {
        staged.keys.removeAll { it.first == providerId }
    }

    /** Adds channel rows (ChannelEntity) to session [rowId] of [providerId]. */
    fun stageChannels(providerId: Long, rowId: Long, rows: List<Any>) {
        val list = staged.getOrPut(providerId to rowId) { ArrayList() }
        synchronized(list) {
            if (list.size + rows.size > MAX_CHANNELS_PER_PROVIDER) {
                throw SyncIllegalStateException(
                    "Catalog too large: more than $MAX_CHANNELS_PER_PROVIDER channels for provider $providerId",
                )
            }
            rows.forEach { list += it as ChannelEntity }
        }
    }

    fun countStagedChannels(providerId: Long, rowId: Long): Int = staged[providerId to rowId]?.size ?: 0

    /**
     * Makes session [rowId] the provider's channel list: channels still listed keep their row id,
     * new ones are added, the others deleted. Returns the number of channels stored.
     */
    suspend fun finishSync(providerId: Long, rowId: Long): Int {
        val rows = staged.remove(providerId to rowId).orEmpty()
        return performInTransactionSuspending(database) {
            performSuspending(database, false, true) { connection ->
                val ids = existingIds(connection, "channels", "stream_id", providerId)
                val kept = rows.map { it.copy(id = ids[it.streamId] ?: 0L) }
                channelAdapter.insert(connection, kept)
                deleteMissing(connection, "channels", "stream_id", providerId, kept.map { it.streamId })
                kept.size
            }
        }
    }

    /** Stores a content type's categories; those of that type the provider no longer lists go. */
    suspend fun upsertCategories(providerId: Long, type: ContentType, categories: Collection<CategoryEntity>) {
        performSuspending(database, false, true) { connection ->
            val existing = connection.queryList(
                "SELECT * FROM categories WHERE provider_id = ? AND type = ?", providerId, type.name, read = ::categoryRow,
            ).associateBy { it.categoryId }
            val rows = categories.map { category ->
                val old = existing[category.categoryId]
                category.copy(
                    id = old?.id ?: 0L,
                    providerId = providerId,
                    type = type,
                    isUserProtected = category.isUserProtected || (old?.isUserProtected ?: false),
                )
            }
            categoryAdapter.insert(connection, rows)
            val keep = rows.map { it.categoryId }.toSet()
            existing.values.filter { it.categoryId !in keep }.forEach {
                connection.execute("DELETE FROM categories WHERE id = ?", it.id)
            }
        }
    }

    /** Writes movies (matched by stream id); returns how many rows were written. */
    suspend fun upsertMovies(providerId: Long, movies: List<MovieEntity>): Int =
        performSuspending(database, false, true) { connection ->
            val existing = connection.queryList(
                "SELECT * FROM movies WHERE provider_id = ?", providerId, read = ::movieRow,
            ).associateBy { it.streamId }
            val rows = movies.map { movie ->
                val old = existing[movie.streamId]
                movie.copy(
                    id = old?.id ?: 0L,
                    // What the user did with a movie, and details a listing lacks, stay.
                    watchProgress = old?.watchProgress ?: 0L,
                    lastWatchedAt = old?.lastWatchedAt ?: 0L,
                    watchCount = old?.watchCount ?: 0,
                    isUserProtected = movie.isUserProtected || (old?.isUserProtected ?: false),
                    durationSeconds = if (movie.durationSeconds > 0) movie.durationSeconds else old?.durationSeconds ?: 0,
                    addedAt = if (movie.addedAt > 0) movie.addedAt else old?.addedAt ?: System.currentTimeMillis(),
                )
            }
            if (existing.size + rows.count { it.id == 0L } > MAX_MOVIES_PER_PROVIDER) {
                throw SyncIllegalStateException("Catalog too large: more than $MAX_MOVIES_PER_PROVIDER movies for provider $providerId")
            }
            movieAdapter.insert(connection, rows)
            rows.size
        }

    /** Deletes the provider's movies whose stream id is not in [keep]; returns how many. */
    suspend fun deleteMoviesExcept(providerId: Long, keep: Set<Long>): Int =
        performSuspending(database, false, true) { connection ->
            deleteMissing(connection, "movies", "stream_id", providerId, keep)
        }

    /** Writes series (matched by the provider's series id); returns series id -> row id. */
    suspend fun upsertSeries(providerId: Long, series: List<SeriesEntity>): Map<Long, Long> =
        performSuspending(database, false, true) { connection ->
            val existing = connection.queryList(
                "SELECT * FROM series WHERE provider_id = ?", providerId, read = ::seriesRow,
            ).associateBy { it.seriesId }
            val rows = series.map { item ->
                val old = existing[item.seriesId]
                item.copy(id = old?.id ?: 0L, isUserProtected = item.isUserProtected || (old?.isUserProtected ?: false))
            }
            if (existing.size + rows.count { it.id == 0L } > MAX_SERIES_PER_PROVIDER) {
                throw SyncIllegalStateException("Catalog too large: more than $MAX_SERIES_PER_PROVIDER series for provider $providerId")
            }
            seriesAdapter.insert(connection, rows)
            existingIds(connection, "series", "series_id", providerId)
        }

    /** Deletes the provider's series whose id is not in [keep], with their episodes. */
    suspend fun deleteSeriesExcept(providerId: Long, keep: Set<Long>): Int =
        performSuspending(database, false, true) { connection ->
            val removed = deleteMissing(connection, "series", "series_id", providerId, keep)
            connection.execute(
                "DELETE FROM episodes WHERE provider_id = ? AND NOT EXISTS (SELECT 1 FROM series WHERE series.id = episodes.series_id)",
                providerId,
            )
            removed
        }

    /** Deletes the programmes of one channel key of a provider (before its new ones go in). */
    suspend fun clearPrograms(providerId: Long, channelId: String) {
        performSuspending(database, false, true) { connection ->
            connection.execute("DELETE FROM programs WHERE provider_id = ? AND channel_id = ?", providerId, channelId)
        }
    }

    suspend fun insertPrograms(programs: List<ProgramEntity>) {
        performSuspending(database, false, true) { connection -> programAdapter.insert(connection, programs) }
    }

    /** Deletes the provider's categories that hold no channel, movie or series. */
    suspend fun deleteEmptyCategories(providerId: Long): Int =
        performSuspending(database, false, true) { connection ->
            connection.execute(
                "DELETE FROM categories WHERE provider_id = ? AND NOT EXISTS (" +
                    "SELECT 1 FROM channels WHERE channels.provider_id = categories.provider_id AND categories.type = ? AND channels.category_id = categories.category_id " +
                    "UNION ALL SELECT 1 FROM movies WHERE movies.provider_id = categories.provider_id AND categories.type = ? AND movies.category_id = categories.category_id " +
                    "UNION ALL SELECT 1 FROM series WHERE series.provider_id = categories.provider_id AND categories.type = ? AND series.category_id = categories.category_id)",
                providerId, ContentType.LIVE.name, ContentType.MOVIE.name, ContentType.SERIES.name,
            )
        }

    /** Row counts of a provider: channels, movies, series, programmes. */
    suspend fun counts(providerId: Long): IntArray =
        performSuspending(database, true, false) { connection ->
            intArrayOf(
                connection.queryInt("SELECT COUNT(*) FROM channels WHERE provider_id = ?", providerId),
                connection.queryInt("SELECT COUNT(*) FROM movies WHERE provider_id = ?", providerId),
                connection.queryInt("SELECT COUNT(*) FROM series WHERE provider_id = ?", providerId),
                connection.queryInt("SELECT COUNT(*) FROM programs WHERE provider_id = ?", providerId),
            )
        }

    suspend fun movies(providerId: Long): List<MovieEntity> =
        performSuspending(database, true, false) { connection ->
            connection.queryList("SELECT * FROM movies WHERE provider_id = ? ORDER BY id", providerId, read = ::movieRow)
        }

    suspend fun series(providerId: Long): List<SeriesEntity> =
        performSuspending(database, true, false) { connection ->
            connection.queryList("SELECT * FROM series WHERE provider_id = ? ORDER BY id", providerId, read = ::seriesRow)
        }

    suspend fun channels(providerId: Long): List<ChannelEntity> =
        performSuspending(database, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT id, stream_id, name, epg_channel_id, stream_url FROM channels WHERE provider_id = ? ORDER BY number, id",
            )
            try {
                statement.bindLong(1, providerId)
                val out = ArrayList<ChannelEntity>()
                while (statement.step()) {
                    out += ChannelEntity(
                        id = statement.getLong(0),
                        streamId = statement.getLong(1),
                        name = statement.getText(2),
                        epgChannelId = if (statement.isNull(3)) null else statement.getText(3),
                        streamUrl = statement.getText(4),
                        providerId = providerId,
                    )
                }
                out
            } finally {
                statement.close()
            }
        }

    private fun existingIds(connection: SQLiteConnection, table: String, key: String, providerId: Long): Map<Long, Long> {
        val statement = connection.prepare("SELECT $key, id FROM $table WHERE provider_id = ?")
        try {
            statement.bindLong(1, providerId)
            val out = HashMap<Long, Long>()
            while (statement.step()) out[statement.getLong(0)] = statement.getLong(1)
            return out
        } finally {
            statement.close()
        }
    }

    /** Deletes the rows of [table] of [providerId] whose [key] is not in [keep]. */
    private fun deleteMissing(connection: SQLiteConnection, table: String, key: String, providerId: Long, keep: Collection<Long>): Int {
        val keepSet = keep.toHashSet()
        val gone = existingIds(connection, table, key, providerId).filterKeys { it !in keepSet }.values
        gone.forEach { id -> connection.execute("DELETE FROM $table WHERE id = ?", id) }
        return gone.size
    }

    companion object {
        // The catalogue size limits (CatalogSizeLimits: channels, movies, series per provider).
        const val MAX_CHANNELS_PER_PROVIDER = 100_000
        const val MAX_MOVIES_PER_PROVIDER = 200_000
        const val MAX_SERIES_PER_PROVIDER = 100_000
    }
}
