package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * The title search of one provider's movies (kind 3) or series (kind 8): the rows whose name is
 * LIKE [pattern] (escaped with '\'), by name.
 */
class TitleSearchStatement(private val providerId: Long, private val pattern: String, private val kind: Int) : (SQLiteConnection) -> List<Any> {
    override fun invoke(connection: SQLiteConnection): List<Any> =
        if (kind == 3) {
            connection.queryList("SELECT * FROM movies WHERE provider_id = ? AND name LIKE ? ESCAPE '\\' ORDER BY name COLLATE NOCASE", providerId, pattern, read = ::movieRow)
        } else {
            connection.queryList("SELECT * FROM series WHERE provider_id = ? AND name LIKE ? ESCAPE '\\' ORDER BY name COLLATE NOCASE", providerId, pattern, read = ::seriesRow)
        }
}
