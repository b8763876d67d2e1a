/*
 * Bridges playback compatibility outcomes between the repository interface and the writer. Lookups
 * turn stored rows into domain records and keep only those reported as known bad, while each
 * recorded result is written and then pruned. The key's eight fields are passed positionally in
 * both directions, so their order must match the key constructor and the writer.
 */
package app.sync

import app.data.dao.PlaybackCompatWriter
import repository.PlaybackCompatibilityRepository
import com.evvonia.domain.model.PlaybackCompatibilityKey
import com.evvonia.domain.model.PlaybackCompatibilityRecord

internal class PlaybackCompatibilityStore(
    private val database: PlaybackCompatWriter,
) : PlaybackCompatibilityRepository {

    override suspend fun findKnownBadRecords(
        deviceFingerprint: String,
        deviceModel: String,
        videoMimeType: String,
        decoderName: String,
    ): List<PlaybackCompatibilityRecord> {
        // The four query fields narrow rows in storage, and the known-bad test runs afterwards in
        // memory. An empty list can therefore mean no matching row, or no row judged bad.
        return database.findKnownBadRecords(
            deviceFingerprint = deviceFingerprint,
            deviceModel       = deviceModel,
            videoMimeType     = videoMimeType,
            decoderName       = decoderName,
        ).map { entity ->
            PlaybackCompatibilityRecord(
                PlaybackCompatibilityKey(
                    entity.deviceFingerprint,
                    entity.deviceModel,
                    entity.androidSdk,
                    entity.streamType,
                    entity.videoMimeType,
                    entity.resolutionBucket,
                    entity.decoderName,
                    entity.surfaceType,
                ),
                entity.failureType,
                entity.lastFailedAt,
                entity.lastSucceededAt,
                entity.failureCount,
                entity.successCount,
            )
        }.filter { it.isKnownBad }
    }

    override suspend fun recordResult(
        key: PlaybackCompatibilityKey,
        failureType: String?,
        timestampMs: Long,
    ) {
        database.recordResult(
            key.deviceFingerprint,
            key.deviceModel,
            key.androidSdk,
            key.streamType,
            key.videoMimeType,
            key.resolutionBucket,
            key.decoderName,
            key.surfaceType,
            failureType,
            timestampMs,
        )
        // Pruning runs after every write. The cutoff is 90 days, which is 7776000000 ms before
        // now, and at most 250 rows survive.
        trimOldRecords(
            maxRecords     = 250,
            minTimestampMs = System.currentTimeMillis() - 90L * 24L * 60L * 60L * 1_000L,
        )
    }

    // Drops records older than the cutoff, then keeps at most maxRecords.
    suspend fun trimOldRecords(maxRecords: Int, minTimestampMs: Long) {
        // The age cut comes first, so the count cap applies only to rows still inside the time
        // window.
        database.deleteOlderThan(minTimestampMs)
        database.trimToNewest(maxRecords)
    }
}
