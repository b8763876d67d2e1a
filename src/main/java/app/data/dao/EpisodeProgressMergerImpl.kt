/*
 * Stores a provider's series episodes in the episodes table and runs the sync steps around them.
 * These steps look up which remote episode ids already have rows, delete or insert a series'
 * episodes, remove episodes orphaned by deleted series, and merge progress inside one transaction.
 * Every write goes through performSuspending as a writable transaction, and the lookup is
 * read-only.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.EpisodeEntity
import java.util.ArrayList

/** The implementation of the episode DAO (EpisodeProgressMerger, table `episodes`). */
class EpisodeProgressMergerImpl(val database: RoomDatabase) : EpisodeProgressMerger {
    val episodeAdapter = EntityAdapter(15)

    val db: RoomDatabase get() = database

    /**
     * Column positions 0 and 1 follow the SELECT order, pairing each local id with its episode_id.
     */
    override suspend fun existingEpisodeIds(seriesId: Long, providerId: Long): List<RemoteIdMapping> =
        performSuspending(database, true, false) { connection ->
            connection.queryList(
                "SELECT id, episode_id FROM episodes WHERE series_id = ? AND provider_id = ?", seriesId, providerId,
            ) { statement -> { RemoteIdMapping(statement.getLong(0), statement.getLong(1)) } }
        }

    override suspend fun deleteEpisodesBySeries(seriesId: Long, providerId: Long) {
        performSuspending(database, false, true) { connection ->
            connection.execute("DELETE FROM episodes WHERE series_id = ? AND provider_id = ?", seriesId, providerId)
        }
    }

    override suspend fun insertEpisodes(episodes: List<EpisodeEntity>) {
        performSuspending(database, false, true) { connection -> episodeAdapter.insert(connection, episodes) }
    }

    /** Drops the provider's episodes whose series row is gone. */
    override suspend fun finalizeEpisodes(providerId: Long) {
        // The correlated NOT EXISTS deletes only rows whose series_id no longer matches any series
        // row.
        performSuspending(database, false, true) { connection ->
            connection.execute(
                "DELETE FROM episodes WHERE provider_id = ? AND NOT EXISTS (SELECT 1 FROM series WHERE series.id = episodes.series_id)",
                providerId,
            )
        }
    }

    override suspend fun mergeEpisodeProgress(providerId: Long, seriesId: Long, episodes: ArrayList<EpisodeEntity>) {
        // The inherited merge runs inside one transaction, so its reads and writes over the
        // episodes apply together.
        performInTransactionSuspending(database) { super.mergeEpisodeProgress(providerId, seriesId, episodes) }
    }

}
