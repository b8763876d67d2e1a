package app.data.dao

import androidx.sqlite.SQLiteConnection

/** The index job of one provider and section, or null (kind 14). */
class CursorQuery(val providerId: Long, val section: String, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        14 -> connection.queryFirst(
            "SELECT * FROM xtream_index_jobs WHERE provider_id = ? AND section = ?",
            providerId, section, read = ::indexJobRow,
        )
        else -> throw IllegalArgumentException("CursorQuery kind $kind")
    }
}
