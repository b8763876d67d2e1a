package app.data.mapper

import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.SyncMetadataEntity
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.SyncMetadata

/** Row-to-model mappings under the name app/sync's repositories call them by. */
object ChannelMapper {
    fun toSyncMetadata(entity: SyncMetadataEntity): SyncMetadata =
        SyncMetadata(
            providerId = entity.providerId,
            lastLiveSync = entity.lastLiveSync,
            lastLiveSuccess = entity.lastLiveSuccess,
            lastMovieSync = entity.lastMovieSync,
            lastSeriesSync = entity.lastSeriesSync,
            lastSeriesSuccess = entity.lastSeriesSuccess,
            lastEpgSync = entity.lastEpgSync,
            lastEpgSuccess = entity.lastEpgSuccess,
            lastSyncStatus = entity.lastSyncStatus,
            movieSyncMode = SyncMetadata.MovieSyncMode.entries.firstOrNull { it.name == entity.movieSyncMode }
                ?: SyncMetadata.MovieSyncMode.FULL,
            liveCount = entity.liveCount,
            movieCount = entity.movieCount,
            seriesCount = entity.seriesCount,
            epgCount = entity.epgCount,
            movieWarningsCount = entity.movieWarningsCount,
            movieCatalogStale = entity.movieCatalogStale,
            liveAvoidFullUntil = entity.liveAvoidFullUntil,
            movieAvoidFullUntil = entity.movieAvoidFullUntil,
            seriesAvoidFullUntil = entity.seriesAvoidFullUntil,
            liveHealthySyncStreak = entity.liveHealthySyncStreak,
            seriesHealthySyncStreak = entity.seriesHealthySyncStreak,
            movieHealthySyncStreak = entity.movieHealthySyncStreak,
            liveSequentialFailuresRemembered = entity.liveSequentialFailuresRemembered,
            seriesSequentialFailuresRemembered = entity.seriesSequentialFailuresRemembered,
            movieParallelFailuresRemembered = entity.movieParallelFailuresRemembered,
            lastMovieAttempt = entity.lastMovieAttempt,
            lastMovieSuccess = entity.lastMovieSuccess,
            lastMoviePartial = entity.lastMoviePartial,
        )

    /** The favourites row of [favorite]; its group is [Favorite.groupId], else [Favorite.categoryId]. */
    fun toFavoriteEntity(favorite: Favorite): FavoriteEntity =
        FavoriteEntity(
            providerId = favorite.providerId,
            contentId = favorite.contentId,
            contentType = favorite.contentType,
            position = favorite.position ?: 0,
            groupId = favorite.groupId ?: favorite.categoryId,
            addedAt = favorite.addedAt,
        )
}
