package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A provider's sync bookkeeping (table `sync_metadata`); times are epoch ms, 0 for never. */
@Entity(tableName = "sync_metadata")
data class SyncMetadataEntity(
    @PrimaryKey @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "last_live_sync") val lastLiveSync: Long = 0L,
    @ColumnInfo(name = "last_live_success") val lastLiveSuccess: Long = 0L,
    @ColumnInfo(name = "last_movie_sync") val lastMovieSync: Long = 0L,
    @ColumnInfo(name = "last_series_sync") val lastSeriesSync: Long = 0L,
    @ColumnInfo(name = "last_series_success") val lastSeriesSuccess: Long = 0L,
    @ColumnInfo(name = "last_epg_sync") val lastEpgSync: Long = 0L,
    @ColumnInfo(name = "last_epg_success") val lastEpgSuccess: Long = 0L,
    @ColumnInfo(name = "last_sync_status") val lastSyncStatus: String? = null,
    @ColumnInfo(name = "movie_sync_mode") val movieSyncMode: String = "FULL",
    @ColumnInfo(name = "live_count") val liveCount: Int = 0,
    @ColumnInfo(name = "movie_count") val movieCount: Int = 0,
    @ColumnInfo(name = "series_count") val seriesCount: Int = 0,
    @ColumnInfo(name = "epg_count") val epgCount: Int = 0,
    @ColumnInfo(name = "movie_warnings_count") val movieWarningsCount: Int = 0,
    @ColumnInfo(name = "movie_catalog_stale") val movieCatalogStale: Boolean = false,
    @ColumnInfo(name = "live_avoid_full_until") val liveAvoidFullUntil: Long = 0L,
    @ColumnInfo(name = "movie_avoid_full_until") val movieAvoidFullUntil: Long = 0L,
    @ColumnInfo(name = "series_avoid_full_until") val seriesAvoidFullUntil: Long = 0L,
    @ColumnInfo(name = "live_healthy_sync_streak") val liveHealthySyncStreak: Int = 0,
    @ColumnInfo(name = "live_sequential_failures_remembered") val liveSequentialFailuresRemembered: Int = 0,
    @ColumnInfo(name = "series_sequential_failures_remembered") val seriesSequentialFailuresRemembered: Int = 0,
    @ColumnInfo(name = "movie_parallel_failures_remembered") val movieParallelFailuresRemembered: Int = 0,
    @ColumnInfo(name = "series_healthy_sync_streak") val seriesHealthySyncStreak: Int = 0,
    @ColumnInfo(name = "movie_healthy_sync_streak") val movieHealthySyncStreak: Int = 0,
    @ColumnInfo(name = "last_movie_attempt") val lastMovieAttempt: Long = 0L,
    @ColumnInfo(name = "last_movie_success") val lastMovieSuccess: Long = 0L,
    @ColumnInfo(name = "last_movie_partial") val lastMoviePartial: Long = 0L,
)
