package com.evvonia.domain.model

/** A provider's sync bookkeeping; times are epoch ms, 0 for never. */
data class SyncMetadata(
    val providerId: Long,
    val lastLiveSync: Long = 0L,
    val lastLiveSuccess: Long = 0L,
    val lastMovieSync: Long = 0L,
    val lastSeriesSync: Long = 0L,
    val lastSeriesSuccess: Long = 0L,
    val lastEpgSync: Long = 0L,
    val lastEpgSuccess: Long = 0L,
    val lastSyncStatus: String? = null,
    val movieSyncMode: MovieSyncMode = MovieSyncMode.FULL,
    val liveCount: Int = 0,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val epgCount: Int = 0,
    val movieWarningsCount: Int = 0,
    val movieCatalogStale: Boolean = false,
    val liveAvoidFullUntil: Long = 0L,
    val movieAvoidFullUntil: Long = 0L,
    val seriesAvoidFullUntil: Long = 0L,
    val liveHealthySyncStreak: Int = 0,
    val seriesHealthySyncStreak: Int = 0,
    val movieHealthySyncStreak: Int = 0,
    val liveSequentialFailuresRemembered: Int = 0,
    val seriesSequentialFailuresRemembered: Int = 0,
    val movieParallelFailuresRemembered: Int = 0,
    val lastMovieAttempt: Long = 0L,
    val lastMovieSuccess: Long = 0L,
    val lastMoviePartial: Long = 0L,
) {
    /** How the last movie sync fetched the catalogue: in one request, or category by category. */
    enum class MovieSyncMode { FULL, PARALLEL, SEQUENTIAL }
}
