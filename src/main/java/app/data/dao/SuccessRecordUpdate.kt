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
        val connection = value as W3.a_2
        // Placeholders follow SQL order: 1–3 are the SET values and 4–9 are the key columns. Keep
        // this text equal to updateSuccessRecord's query; no failure column is touched.
        val statement = connection.p0(
            "\n        UPDATE playback_compatibility_records\n        SET device_model = ?,\n            android_sdk = ?,\n            last_succeeded_at = ?,\n            success_count = success_count + 1\n        WHERE device_fingerprint = ?\n          AND stream_type = ?\n          AND video_mime_type = ?\n          AND resolution_bucket = ?\n          AND decoder_name = ?\n          AND surface_type = ?\n        "
        )
        try {
            // As in FailureRecordUpdate, the o calls pass the value first while the f calls pass
            // the position first.
            statement.o(deviceModel, 1)
            statement.f(2, androidSdk.toLong())
            statement.f(3, lastSucceededAt)
            statement.o(deviceFingerprint, 4)
            statement.o(streamType, 5)
            statement.o(videoMimeType, 6)
            statement.o(resolutionBucket, 7)
            statement.o(decoderName, 8)
            statement.o(surfaceType, 9)
            statement.e0()
            return R3.q_2.j(connection)
        } finally {
            statement.close()
        }
    }
}
