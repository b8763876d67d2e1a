/*
 * Runs the failure-count UPDATE on playback_compatibility_records against a raw SQLiteConnection,
 * as a one-argument function object. invoke casts its argument to SQLiteConnection, throwing
 * ClassCastException otherwise. It then binds the held values, runs the statement once and returns
 * how many rows changed, which is 0 when no row has the six-column key.
 */
package app.data.dao

class FailureRecordUpdate(
    val deviceModel: String,
    val androidSdk: Int,
    val failureType: String,
    val lastFailedAt: Long,
    val deviceFingerprint: String,
    val streamType: String,
    val videoMimeType: String,
    val resolutionBucket: String,
    val decoderName: String,
    val surfaceType: String
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val connection = value as androidx.sqlite.SQLiteConnection
        val statement = connection.prepare(
            "\n        UPDATE playback_compatibility_records\n        SET device_model = ?,\n            android_sdk = ?,\n            failure_type = ?,\n            last_failed_at = ?,\n            failure_count = failure_count + 1\n        WHERE device_fingerprint = ?\n          AND stream_type = ?\n          AND video_mime_type = ?\n          AND resolution_bucket = ?\n          AND decoder_name = ?\n          AND surface_type = ?\n        "
        )
        try {
            // Indices 1–4 fill the SET clause and 5–10 the WHERE key, in placeholder order;
            // swapping two would write or match the wrong column.
            statement.bindText(1, deviceModel)
            statement.bindLong(2, androidSdk.toLong())
            statement.bindText(3, failureType)
            statement.bindLong(4, lastFailedAt)
            statement.bindText(5, deviceFingerprint)
            statement.bindText(6, streamType)
            statement.bindText(7, videoMimeType)
            statement.bindText(8, resolutionBucket)
            statement.bindText(9, decoderName)
            statement.bindText(10, surfaceType)
            statement.step()
            // This is read after step, so it counts this UPDATE, e.g. 1 when one row matched and
            // its failure_count went from 3 to 4.
            return androidx.room.util.getTotalChangedRows(connection)
        } finally {
            statement.close()
        }
    }
}
