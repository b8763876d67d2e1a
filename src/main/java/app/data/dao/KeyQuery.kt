package app.data.dao

import androidx.sqlite.SQLiteConnection

/** Kind 15: the sync_metadata row of provider [providerId], or null. */
class KeyQuery(val providerId: Long, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        15 -> connection.queryFirst("SELECT * FROM sync_metadata WHERE provider_id = ?", providerId, read = ::syncMetadataRow)
        else -> throw IllegalArgumentException("KeyQuery kind $kind")
    }
}
