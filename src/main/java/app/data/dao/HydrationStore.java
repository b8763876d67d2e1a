/*
 * Keeps per-device playback compatibility records: success and failure updates keyed by device and
 * stream attributes, inserts, trimming by count, lookups of known-bad decoder combinations and
 * deletion by age. Writes run in transactions and reads run read-only, all through
 * performSuspending, and each method returns the block's result unchanged.
 */
package app.data.dao;

import common.DatabaseAction;
import com.evvonia.data.local.entity.PlaybackCompatibilityRecordEntity;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;

public final class HydrationStore implements PlaybackCompatWriter {
    public final RoomDatabase database;
    public final EntityAdapter hydrationAdapter;

    public HydrationStore(RoomDatabase database) {
        this.database = database;
        this.hydrationAdapter = new EntityAdapter(12);
    }

    @Override
    public final Object updateFailureRecord(String deviceFingerprint, String deviceModel, int androidSdk, String streamType, String videoMimeType, String resolutionBucket, String decoderName, String surfaceType, String failureType, long lastFailedAt, Continuation continuation) {
        // FailureRecordUpdate takes the values in its own order, starting with deviceModel,
        // androidSdk, failureType and lastFailedAt, so a new parameter must be placed to match
        // that constructor rather than this signature.
        return DBUtil.performSuspending(this.database, false, true, new FailureRecordUpdate(deviceModel, androidSdk, failureType, lastFailedAt, deviceFingerprint, streamType, videoMimeType, resolutionBucket, decoderName, surfaceType), continuation);
    }

    @Override
    public final Object insertPlaybackCompatibilityRecord(PlaybackCompatibilityRecordEntity record, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new DatabaseAction(22, this, record), continuation);
    }

    @Override
    public final Object updateSuccessRecord(String deviceFingerprint, String deviceModel, int androidSdk, String streamType, String videoMimeType, String resolutionBucket, String decoderName, String surfaceType, long lastSucceededAt, Continuation continuation) {
        // Same shape as the failure update, with lastSucceededAt in place of failureType and
        // lastFailedAt.
        return DBUtil.performSuspending(this.database, false, true, new SuccessRecordUpdate(deviceModel, androidSdk, lastSucceededAt, deviceFingerprint, streamType, videoMimeType, resolutionBucket, decoderName, surfaceType), continuation);
    }

    @Override
    public final Object trimOldRecords(int limit, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new RecordTrimOrQuery(limit, 0), continuation);
    }

    @Override
    public final Object findKnownBadRecords(String deviceFingerprint, String deviceModel, String videoMimeType, String decoderName, Continuation continuation) {
        // Matches on all four columns at once; stream type, resolution bucket and surface type
        // take no part in this lookup.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM playback_compatibility_records WHERE device_fingerprint = ? AND device_model = ? AND video_mime_type = ? AND decoder_name = ?",
                new Object[]{deviceFingerprint, deviceModel, videoMimeType, decoderName}, RowReadersKt::compatibilityRow), continuation);
    }

    @Override
    public final Object deleteOlderThan(long minTimestampMs, Continuation continuation) {
        // A record's age is its later timestamp, with a missing one counted as 0: failed at 500
        // and never succeeded gives 500, deleted when minTimestampMs is 600; a row with neither
        // time set gives 0 and goes for any positive cutoff.
        return DBUtil.performSuspending(this.database, false, true, connection -> RowReadersKt.execute(connection,
                "DELETE FROM playback_compatibility_records WHERE MAX(COALESCE(last_failed_at, 0), COALESCE(last_succeeded_at, 0)) < ?",
                new Object[]{minTimestampMs}), continuation);
    }
}
