/*
 * Runs the success-count UPDATE on playback_compatibility_records against a raw SQLiteConnection,
 * as a one-argument function object. invoke casts its argument to SQLiteConnection, throwing
 * ClassCastException otherwise. It then binds the held values, runs the statement once and returns
 * how many rows changed, 0 when nothing matched.
 */
package app.data.dao

class SuccessRecordUpdate(
    val deviceModel: String,
    val androidSdk: Int,
    val lastSucceededAt: Long,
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
            "\n        UPDATE playback_compatibility_records\n        SET device_model = ?,\n            android_sdk = ?,\n            last_succeeded_at = ?,\n            success_count = success_count + 1\n        WHERE device_fingerprint = ?\n          AND stream_type = ?\n          AND video_mime_type = ?\n          AND resolution_bucket = ?\n          AND decoder_name = ?\n          AND surface_type = ?\n        "
        )
        try {
            // Indices 1–3 fill SET and 4–9 the WHERE key, in placeholder order; unlike the failure
            // update, there is no failure_type slot.
            statement.bindText(1, deviceModel)
            statement.bindLong(2, androidSdk.toLong())
            statement.bindLong(3, lastSucceededAt)
            statement.bindText(4, deviceFingerprint)
            statement.bindText(5, streamType)
            statement.bindText(6, videoMimeType)
            statement.bindText(7, resolutionBucket)
            statement.bindText(8, decoderName)
            statement.bindText(9, surfaceType)
            statement.step()
            return androidx.room.util.getTotalChangedRows(connection)
        } finally {
            // Closed in finally, so the prepared statement is released even when a bind or step
            // throws.
            statement.close()
        }
    }
}
