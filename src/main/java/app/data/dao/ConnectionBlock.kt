package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * Two statements under one class: built with (name, id, url) it renames an EPG source and sets
 * its URL; built with (providerId, contentType, owner) it reads the provider's virtual groups of
 * that type, ordered by position.
 */
class ConnectionBlock private constructor(
    val kind: Int,
    val id: Long,
    val first: String,
    val second: String?,
    val owner: Any?,
) : (SQLiteConnection) -> Any? {

    constructor(name: String, id: Long, url: String) : this(0, id, name, url, null)

    constructor(providerId: Long, contentType: String, owner: VirtualGroupDataSource) :
        this(1, providerId, contentType, null, owner)

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> { connection.execute("UPDATE epg_sources SET name = ?, url = ? WHERE id = ?", first, second, id); Unit }
        else -> {
            (owner as VirtualGroupDataSource).converter.javaClass
            connection.queryList(
                "SELECT * FROM virtual_groups WHERE provider_id = ? AND content_type = ? ORDER BY position, id",
                id, first, read = ::virtualGroupRow,
            )
        }
    }
}
