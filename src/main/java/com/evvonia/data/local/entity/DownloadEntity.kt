package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadStatus

/** A movie or episode download (table `downloads`); the id is chosen by the caller. */
@Entity(tableName = "downloads", indices = [Index(value = ["status"])])
data class DownloadEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "content_type") val contentType: DownloadContentType,
    @ColumnInfo(name = "content_id") val contentId: Long,
    @ColumnInfo(name = "content_name") val contentName: String,
    @ColumnInfo(name = "stream_url") val streamUrl: String,
    @ColumnInfo(name = "source_stream_url") val sourceStreamUrl: String? = null,
    @ColumnInfo(name = "source_stream_id") val sourceStreamId: Long? = null,
    @ColumnInfo(name = "container_extension") val containerExtension: String? = null,
    @ColumnInfo(name = "poster_url") val posterUrl: String? = null,
    @ColumnInfo(name = "output_uri") val outputUri: String? = null,
    @ColumnInfo(name = "output_display_path") val outputDisplayPath: String? = null,
    val status: DownloadStatus = DownloadStatus.PENDING,
    @ColumnInfo(name = "bytes_written") val bytesWritten: Long = 0L,
    @ColumnInfo(name = "total_bytes") val totalBytes: Long? = null,
    @ColumnInfo(name = "supports_resume") val supportsResume: Boolean = false,
    @ColumnInfo(name = "paused_by_user") val pausedByUser: Boolean = false,
    @ColumnInfo(name = "retry_count") val retryCount: Int = 0,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0L,
    @ColumnInfo(name = "completed_at") val completedAt: Long? = null,
    @ColumnInfo(name = "failure_reason") val failureReason: String? = null,
    @ColumnInfo(name = "failure_kind") val failureKind: DownloadFailureKind = DownloadFailureKind.NONE,
    @ColumnInfo(name = "series_id") val seriesId: Long? = null,
    @ColumnInfo(name = "season_number") val seasonNumber: Int? = null,
    @ColumnInfo(name = "episode_number") val episodeNumber: Int? = null,
)
