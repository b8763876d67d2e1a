/*
 * A watched item, with resume position and the episode details for series.
 */
package com.evvonia.domain.model

data class PlaybackHistory(
    val contentId: Long,
    val contentType: ContentType,
    val providerId: Long,
    val title: String,
    val streamUrl: String,
    val lastWatchedAt: Long,
    val resumePositionMs: Long = 0L,
    val totalDurationMs: Long = 0L,
    val seriesId: Long? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
)
