package app.data.dao

import androidx.sqlite.SQLiteConnection

/** Kind 3: renames EPG source [id] to [name] and stamps it with [updatedAt]. */
class QueueInsertBlock(val name: String, val updatedAt: Long, val id: Long, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        3 -> { connection.execute("UPDATE epg_sources SET name = ?, updated_at = ? WHERE id = ?", name, updatedAt, id); Unit }
        else -> throw IllegalArgumentException("QueueInsertBlock kind $kind")
    }
}
