/*
 * Tallies playback outcomes per device and stream shape. Each row holds success and failure
 * counts, the latest time of each, and a failure type.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * How a device fared with one kind of stream (table `playback_compatibility_records`). The six key
 * columns are unique, which the insert-or-ignore-then-update writes depend on.
 */
@Entity(
    tableName = "playback_compatibility_records",
    indices = [
        Index(
            value = ["device_fingerprint", "stream_type", "video_mime_type", "resolution_bucket", "decoder_name", "surface_type"],
            unique = true,
        ),
    ],
)
/**
 * deviceModel and androidSdk sit outside the unique key, so they never split a record. Two records
 * that differ only in surfaceType are separate rows. The SQL default of 0 on both counters means
 * an insert that leaves them out still starts them at 0 for the follow-up update to raise.
 * failureType, lastFailedAt and lastSucceededAt are null by default.
 */
data class PlaybackCompatibilityRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "device_fingerprint") val deviceFingerprint: String,
    @ColumnInfo(name = "device_model") val deviceModel: String,
    @ColumnInfo(name = "android_sdk") val androidSdk: Int,
    @ColumnInfo(name = "stream_type") val streamType: String,
    @ColumnInfo(name = "video_mime_type") val videoMimeType: String,
    @ColumnInfo(name = "resolution_bucket") val resolutionBucket: String,
    @ColumnInfo(name = "decoder_name") val decoderName: String,
    @ColumnInfo(name = "surface_type") val surfaceType: String,
    @ColumnInfo(name = "failure_type") val failureType: String? = null,
    @ColumnInfo(name = "last_failed_at") val lastFailedAt: Long? = null,
    @ColumnInfo(name = "last_succeeded_at") val lastSucceededAt: Long? = null,
    @ColumnInfo(name = "failure_count", defaultValue = "0") val failureCount: Int = 0,
    @ColumnInfo(name = "success_count", defaultValue = "0") val successCount: Int = 0,
)
