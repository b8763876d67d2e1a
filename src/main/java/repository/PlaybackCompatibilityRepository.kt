package repository

import com.evvonia.domain.model.PlaybackCompatibilityKey
import com.evvonia.domain.model.PlaybackCompatibilityRecord

/**
 * How this device fared with each kind of stream (DI binding 49; app.sync.PlaybackCompatibilityStore
 * implements it): the player avoids decoder and surface combinations that keep failing.
 */
interface PlaybackCompatibilityRepository {
    /** The known-bad records of this device, stream MIME type and decoder. */
    suspend fun findKnownBadRecords(
        deviceFingerprint: String,
        deviceModel: String,
        videoMimeType: String,
        decoderName: String,
    ): List<PlaybackCompatibilityRecord>

    /** Records one playback: a failure of [failureType], or a success when it is null. */
    suspend fun recordResult(key: PlaybackCompatibilityKey, failureType: String?, timestampMs: Long)
}
