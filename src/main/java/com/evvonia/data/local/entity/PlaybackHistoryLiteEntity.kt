package com.evvonia.data.local.entity

import com.evvonia.domain.model.ContentType

/** A playback_history row as the per-provider list reads it. */
data class PlaybackHistoryLiteEntity(
    val id: Long,
    val contentId: Long,
    val contentType: ContentType,
    val providerId: Long,
    val title: String,
    val posterUrl: String?,
    val streamUrl: String,
    val resumePositionMs: Long,
    val totalDurationMs: Long,
    val lastWatchedAt: Long,
    val watchCount: Int,
    val watchedStatus: String,
    val seriesId: Long?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
)
