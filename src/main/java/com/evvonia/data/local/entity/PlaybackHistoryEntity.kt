/*
 * Keeps resume state per title in `playback_history`. The unique index makes the content id,
 * content type and provider id together name a single row.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.evvonia.domain.model.ContentType

/** Where a title was left off (table `playback_history`); one row per content, type and provider. */
@Entity(
    tableName = "playback_history",
    indices = [Index(value = ["content_id", "content_type", "provider_id"], unique = true)],
)
/**
 * resumePositionMs and totalDurationMs share a unit. A caller taking their ratio gets 0.5 for
 * 1800000 of 3600000 and must handle the default total of 0. seriesId, seasonNumber and
 * episodeNumber are null by default and place an episode in its series. PlaybackHistoryLiteEntity
 * reads these same fields.
 */
data class PlaybackHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "content_id") val contentId: Long,
    @ColumnInfo(name = "content_type") val contentType: ContentType,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    val title: String,
    @ColumnInfo(name = "poster_url") val posterUrl: String? = null,
    @ColumnInfo(name = "stream_url") val streamUrl: String,
    @ColumnInfo(name = "resume_position_ms") val resumePositionMs: Long = 0L,
    @ColumnInfo(name = "total_duration_ms") val totalDurationMs: Long = 0L,
    @ColumnInfo(name = "last_watched_at") val lastWatchedAt: Long = 0L,
    @ColumnInfo(name = "watch_count") val watchCount: Int = 0,
    @ColumnInfo(name = "watched_status") val watchedStatus: String = "",
    @ColumnInfo(name = "series_id") val seriesId: Long? = null,
    @ColumnInfo(name = "season_number") val seasonNumber: Int? = null,
    @ColumnInfo(name = "episode_number") val episodeNumber: Int? = null,
)
