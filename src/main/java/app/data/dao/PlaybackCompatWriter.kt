/*
 * Keeps per-device playback outcome counts in playback_compatibility_records as a Room DAO. A
 * result is keyed by device fingerprint, stream type, video MIME type, resolution bucket, decoder
 * name and surface type. recordResult picks recordSuccess or recordFailure. Each of these tries an
 * UPDATE that bumps a counter; when nothing matched, it inserts a row with that counter at 1, and
 * if the insert is ignored it runs the UPDATE again. trimOldRecords and deleteOlderThan prune rows
 * by the later of their two timestamps, findKnownBadRecords reads rows back for a device and
 * decoder, and the companion forwards statically to the two record methods.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evvonia.data.local.entity.PlaybackCompatibilityRecordEntity

/**
 * Room generates the bodies of the annotated methods; the methods written out here call those
 * generated ones in sequence.
 */
@Dao
interface PlaybackCompatWriter {
    /**
     * Only device_model and android_sdk lie outside the six-column key, so they take the latest
     * call's values. failure_count grows by one per call, e.g. 3 becomes 4, and the success
     * columns are left untouched.
     */
    @Query(
        "UPDATE playback_compatibility_records " +
            "SET device_model = :deviceModel, " +
            "android_sdk = :androidSdk, " +
            "failure_type = :failureType, " +
            "last_failed_at = :lastFailedAt, " +
            "failure_count = failure_count + 1 " +
            "WHERE device_fingerprint = :deviceFingerprint " +
            "AND stream_type = :streamType " +
            "AND video_mime_type = :videoMimeType " +
            "AND resolution_bucket = :resolutionBucket " +
            "AND decoder_name = :decoderName " +
            "AND surface_type = :surfaceType"
    )
    /**
     * Returns the number of rows changed, 0 when no row carries this key; parameters bind by name,
     * so their order here doesn't matter.
     */
    suspend fun updateFailureRecord(
        deviceFingerprint: String,
        deviceModel: String,
        androidSdk: Int,
        streamType: String,
        videoMimeType: String,
        resolutionBucket: String,
        decoderName: String,
        surfaceType: String,
        failureType: String,
        lastFailedAt: Long
    ): Int

    /**
     * With IGNORE, a constraint conflict drops the row without an error and the call returns -1;
     * otherwise it returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPlaybackCompatibilityRecord(record: PlaybackCompatibilityRecordEntity): Long

    // Updates the matching record; inserts it when none matched and retries the update if the insert was ignored.
    suspend fun recordFailure(
        deviceFingerprint: String,
        deviceModel: String,
        androidSdk: Int,
        streamType: String,
        videoMimeType: String,
        resolutionBucket: String,
        decoderName: String,
        surfaceType: String,
        failureType: String,
        lastFailedAt: Long
    ) {
        // The update runs first, so an existing row is counted in one statement; the insert path
        // runs only when that found nothing.
        val updated = updateFailureRecord(
            deviceFingerprint,
            deviceModel,
            androidSdk,
            streamType,
            videoMimeType,
            resolutionBucket,
            decoderName,
            surfaceType,
            failureType,
            lastFailedAt
        )
        if (updated <= 0) {
            // The new row starts with failureCount 1, so this first failure counts once; the
            // entity's other fields keep their defaults.
            val inserted = insertPlaybackCompatibilityRecord(
                PlaybackCompatibilityRecordEntity(
                    deviceFingerprint = deviceFingerprint,
                    deviceModel = deviceModel,
                    androidSdk = androidSdk,
                    streamType = streamType,
                    videoMimeType = videoMimeType,
                    resolutionBucket = resolutionBucket,
                    decoderName = decoderName,
                    surfaceType = surfaceType,
                    failureType = failureType,
                    lastFailedAt = lastFailedAt,
                    failureCount = 1
                )
            )
            // -1 means a conflicting row blocked the insert, for instance one written by another
            // call after the first update; updating again adds this failure to that row.
            if (inserted == -1L) {
                updateFailureRecord(
                    deviceFingerprint,
                    deviceModel,
                    androidSdk,
                    streamType,
                    videoMimeType,
                    resolutionBucket,
                    decoderName,
                    surfaceType,
                    failureType,
                    lastFailedAt
                )
            }
        }
    }

    /**
     * Mirrors the failure update: it sets last_succeeded_at and increments success_count, leaving
     * failure_type, last_failed_at and failure_count as they were.
     */
    @Query(
        "UPDATE playback_compatibility_records " +
            "SET device_model = :deviceModel, " +
            "android_sdk = :androidSdk, " +
            "last_succeeded_at = :lastSucceededAt, " +
            "success_count = success_count + 1 " +
            "WHERE device_fingerprint = :deviceFingerprint " +
            "AND stream_type = :streamType " +
            "AND video_mime_type = :videoMimeType " +
            "AND resolution_bucket = :resolutionBucket " +
            "AND decoder_name = :decoderName " +
            "AND surface_type = :surfaceType"
    )
    /**
     * Returns the rows changed; 0 sends recordSuccess down its insert path.
     */
    suspend fun updateSuccessRecord(
        deviceFingerprint: String,
        deviceModel: String,
        androidSdk: Int,
        streamType: String,
        videoMimeType: String,
        resolutionBucket: String,
        decoderName: String,
        surfaceType: String,
        lastSucceededAt: Long
    ): Int

    // Updates the matching record; inserts it when none matched and retries the update if the insert was ignored.
    suspend fun recordSuccess(
        deviceFingerprint: String,
        deviceModel: String,
        androidSdk: Int,
        streamType: String,
        videoMimeType: String,
        resolutionBucket: String,
        decoderName: String,
        surfaceType: String,
        lastSucceededAt: Long
    ) {
        val updated = updateSuccessRecord(
            deviceFingerprint,
            deviceModel,
            androidSdk,
            streamType,
            videoMimeType,
            resolutionBucket,
            decoderName,
            surfaceType,
            lastSucceededAt
        )
        if (updated <= 0) {
            // Inserts with successCount 1; the failure columns take the entity defaults.
            val inserted = insertPlaybackCompatibilityRecord(
                PlaybackCompatibilityRecordEntity(
                    deviceFingerprint = deviceFingerprint,
                    deviceModel = deviceModel,
                    androidSdk = androidSdk,
                    streamType = streamType,
                    videoMimeType = videoMimeType,
                    resolutionBucket = resolutionBucket,
                    decoderName = decoderName,
                    surfaceType = surfaceType,
                    lastSucceededAt = lastSucceededAt,
                    successCount = 1
                )
            )
            // Same retry as recordFailure: on -1 the second update counts this success on the row
            // that blocked the insert.
            if (inserted == -1L) {
                updateSuccessRecord(
                    deviceFingerprint,
                    deviceModel,
                    androidSdk,
                    streamType,
                    videoMimeType,
                    resolutionBucket,
                    decoderName,
                    surfaceType,
                    lastSucceededAt
                )
            }
        }
    }

    /**
     * Keeps only the `limit` rows whose newer timestamp is latest. For example, 250 rows with
     * limit 200 deletes the 50 oldest. A missing timestamp counts as 0, so a record that has only
     * failed (or only succeeded) is ranked by the one it has. A negative limit means no limit to
     * SQLite, so nothing is deleted.
     */
    @Query(
        "DELETE FROM playback_compatibility_records " +
            "WHERE id NOT IN (" +
            "SELECT id FROM playback_compatibility_records " +
            "ORDER BY MAX(COALESCE(last_failed_at, 0), COALESCE(last_succeeded_at, 0)) DESC " +
            "LIMIT :limit" +
            ")"
    )
    /**
     * MAX with two arguments is SQLite's scalar maximum, not the aggregate. A limit of 0 leaves
     * the subquery empty, so NOT IN holds for every row and all rows are deleted. Ties at the
     * cutoff are kept or dropped in whatever order SQLite yields them.
     */
    suspend fun trimOldRecords(limit: Int): Int

    /** The records of one device, MIME type and decoder; known-bad filtering is the caller's. */
    @Query(
        "SELECT * FROM playback_compatibility_records " +
            "WHERE device_fingerprint = :deviceFingerprint " +
            "AND device_model = :deviceModel " +
            "AND video_mime_type = :videoMimeType " +
            "AND decoder_name = :decoderName"
    )
    /**
     * Stream type, resolution bucket and surface type are not filtered, so one call can return a
     * row for each combination of them; an empty list means nothing matched.
     */
    suspend fun findKnownBadRecords(
        deviceFingerprint: String,
        deviceModel: String,
        videoMimeType: String,
        decoderName: String
    ): List<PlaybackCompatibilityRecordEntity>

    /** Deletes the records whose newer timestamp is before [minTimestampMs]; returns how many. */
    @Query(
        "DELETE FROM playback_compatibility_records " +
            "WHERE MAX(COALESCE(last_failed_at, 0), COALESCE(last_succeeded_at, 0)) < :minTimestampMs"
    )
    /**
     * Example with minTimestampMs 3000: a row that failed at 1000 and succeeded at 5000 scores
     * 5000 and stays. A row with only last_failed_at 1000 is deleted, and a row with both
     * timestamps null scores 0 and is deleted for any positive cutoff.
     */
    suspend fun deleteOlderThan(minTimestampMs: Long): Int

    /** Keeps the [maxRecords] newest records (trimOldRecords). */
    suspend fun trimToNewest(maxRecords: Int): Int = trimOldRecords(maxRecords)

    /** Records a success when [failureType] is null, else a failure of that type. */
    suspend fun recordResult(
        deviceFingerprint: String,
        deviceModel: String,
        androidSdk: Int,
        streamType: String,
        videoMimeType: String,
        resolutionBucket: String,
        decoderName: String,
        surfaceType: String,
        failureType: String?,
        timestampMs: Long
    ) {
        // timestampMs becomes last_succeeded_at on the success path and last_failed_at on the
        // failure path.
        if (failureType == null) {
            recordSuccess(
                deviceFingerprint, deviceModel, androidSdk, streamType, videoMimeType, resolutionBucket,
                decoderName, surfaceType, timestampMs
            )
        } else {
            recordFailure(
                deviceFingerprint, deviceModel, androidSdk, streamType, videoMimeType, resolutionBucket,
                decoderName, surfaceType, failureType, timestampMs
            )
        }
    }

    companion object {
        /** The static form SeriesUpdateContinuation resumes. */
        @JvmStatic
        suspend fun recordFailure(
            writer: PlaybackCompatWriter,
            deviceFingerprint: String,
            deviceModel: String,
            androidSdk: Int,
            streamType: String,
            videoMimeType: String,
            resolutionBucket: String,
            decoderName: String,
            surfaceType: String,
            failureType: String,
            lastFailedAt: Long
        ) = writer.recordFailure(
            deviceFingerprint, deviceModel, androidSdk, streamType, videoMimeType, resolutionBucket, decoderName,
            surfaceType, failureType, lastFailedAt
        )

        /** The static form SeriesEpisodeContinuation resumes. */
        @JvmStatic
        suspend fun recordSuccess(
            writer: PlaybackCompatWriter,
            deviceFingerprint: String,
            deviceModel: String,
            androidSdk: Int,
            streamType: String,
            videoMimeType: String,
            resolutionBucket: String,
            decoderName: String,
            surfaceType: String,
            lastSucceededAt: Long
        ) = writer.recordSuccess(
            deviceFingerprint, deviceModel, androidSdk, streamType, videoMimeType, resolutionBucket, decoderName,
            surfaceType, lastSucceededAt
        )
    }
}
