/*
 * Reads and writes the per-provider sync metadata record through Room, converting between the
 * domain SyncMetadata and SyncMetadataEntity. Loading maps the stored entity back with
 * ChannelMapper, while saving builds the entity field by field and hands it to an upsert.
 */
package app.sync

import app.data.dao.KeyQuery
import app.data.dao.ProgressRepository
import app.data.dao.DownloadRepository
import app.data.dao.UpsertBlock
import app.data.mapper.ChannelMapper
import androidx.room.util.performSuspending
import repository.SyncMetadataRepository as SyncMetadataSource
import com.evvonia.data.local.entity.SyncMetadataEntity
import com.evvonia.domain.model.SyncMetadata

/**
 * Both methods cast the injected database to DownloadRepository to reach its Room database, so an
 * instance of another type fails at the first call.
 */
internal class SyncMetadataRepository(
    private val database: ProgressRepository,
) : SyncMetadataSource {

    override suspend fun loadSyncMetadata(providerId: Long): SyncMetadata? {
        val dao = database as DownloadRepository
        // When no row is stored, the result is null, and that null is returned without being
        // mapped.
        val entity = performSuspending(dao.database, true, false, KeyQuery(providerId, 15))
            as SyncMetadataEntity?
        return entity?.let { ChannelMapper.toSyncMetadata(it) }
    }

    override suspend fun saveSyncMetadata(metadata: SyncMetadata) {
        // Every field is copied by name from metadata. A field added to both models must also be
        // added here, or the entity gets its default or the code stops compiling. movieSyncMode is
        // stored as its enum constant's name, so renaming a constant changes the stored text.
        val syncMetadataEntity = SyncMetadataEntity(
            providerId = metadata.providerId,
            lastLiveSync = metadata.lastLiveSync,
            lastLiveSuccess = metadata.lastLiveSuccess,
            lastMovieSync = metadata.lastMovieSync,
            lastSeriesSync = metadata.lastSeriesSync,
            lastSeriesSuccess = metadata.lastSeriesSuccess,
            lastEpgSync = metadata.lastEpgSync,
            lastEpgSuccess = metadata.lastEpgSuccess,
            lastSyncStatus = metadata.lastSyncStatus,
            movieSyncMode = metadata.movieSyncMode.name,
            liveCount = metadata.liveCount,
            movieCount = metadata.movieCount,
            seriesCount = metadata.seriesCount,
            epgCount = metadata.epgCount,
            movieWarningsCount = metadata.movieWarningsCount,
            movieCatalogStale = metadata.movieCatalogStale,
            liveAvoidFullUntil = metadata.liveAvoidFullUntil,
            movieAvoidFullUntil = metadata.movieAvoidFullUntil,
            seriesAvoidFullUntil = metadata.seriesAvoidFullUntil,
            liveHealthySyncStreak = metadata.liveHealthySyncStreak,
            liveSequentialFailuresRemembered = metadata.liveSequentialFailuresRemembered,
            seriesSequentialFailuresRemembered = metadata.seriesSequentialFailuresRemembered,
            movieParallelFailuresRemembered = metadata.movieParallelFailuresRemembered,
            seriesHealthySyncStreak = metadata.seriesHealthySyncStreak,
            movieHealthySyncStreak = metadata.movieHealthySyncStreak,
            lastMovieAttempt = metadata.lastMovieAttempt,
            lastMovieSuccess = metadata.lastMovieSuccess,
            lastMoviePartial = metadata.lastMoviePartial,
        )
        val dao = database as DownloadRepository
        // Saving does not read the old record first, so every value written comes from metadata.
        performSuspending(dao.database, false, true, UpsertBlock(0, dao, syncMetadataEntity))
    }
}
