package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * Kind 0: marks with [staleState] the index rows of one provider and content type that the sync
 * with [syncFingerprint] did not write; returns how many rows it marked.
 */
class ProviderQueryBlock(
    val syncFingerprint: String,
    val providerId: Long,
    val contentType: String,
    val staleState: String,
    val kind: Int,
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> connection.execute(
            "UPDATE xtream_content_index SET stale_state = ? WHERE provider_id = ? AND content_type = ? AND sync_fingerprint != ?",
            staleState, providerId, contentType, syncFingerprint,
        )
        else -> throw IllegalArgumentException("ProviderQueryBlock kind $kind")
    }
}
