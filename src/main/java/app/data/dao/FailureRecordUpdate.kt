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
        val connection = value as W3.a_2
        // Placeholders follow SQL order, not constructor order: 1–4 are the SET values and 5–10
        // are the six key columns. Keep this text equal to updateFailureRecord's query.
        val statement = connection.p0(
            "\n        UPDATE playback_compatibility_records\n        SET device_model = ?,\n            android_sdk = ?,\n            failure_type = ?,\n            last_failed_at = ?,\n            failure_count = failure_count + 1\n        WHERE device_fingerprint = ?\n          AND stream_type = ?\n          AND video_mime_type = ?\n          AND resolution_bucket = ?\n          AND decoder_name = ?\n          AND surface_type = ?\n        "
        )
        try {
            // The o calls pass the value before the position, while the f calls pass the position
            // first.
            statement.o(deviceModel, 1)
            statement.f(2, androidSdk.toLong())
            statement.o(failureType, 3)
            statement.f(4, lastFailedAt)
            statement.o(deviceFingerprint, 5)
            statement.o(streamType, 6)
            statement.o(videoMimeType, 7)
            statement.o(resolutionBucket, 8)
            statement.o(decoderName, 9)
            statement.o(surfaceType, 10)
            statement.e0()
            return R3.q_2.j(connection)
        } finally {
            statement.close()
        }
    }
}
