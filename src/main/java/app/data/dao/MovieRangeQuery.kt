/*
 * Runs one of two name-ordered movie queries on a connection, chosen by kind.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * Movies of one provider category, ordered by name: kind 27 all of them, kind 3 the first [limit].
 */
class MovieRangeQuery(val limit: Int, val kind: Int, val providerId: Long, val categoryId: Long) :
    (SQLiteConnection) -> Any? {

    /**
     * Used for kind 27, which ignores limit, so limit is set to -1.
     */
    constructor(kind: Int, providerId: Long, categoryId: Long) : this(-1, kind, providerId, categoryId)

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // Ordering by name and then id keeps rows with equal names in a fixed order, so for
        // unchanged data a limit of 20 cuts at the same row.
        3 -> connection.queryList(
            "SELECT * FROM movies WHERE provider_id = ? AND category_id = ? ORDER BY name, id LIMIT ?",
            providerId, categoryId, limit, read = ::movieRow,
        )
        27 -> connection.queryList(
            "SELECT * FROM movies WHERE provider_id = ? AND category_id = ? ORDER BY name, id",
            providerId, categoryId, read = ::movieRow,
        )
        else -> throw IllegalArgumentException("MovieRangeQuery kind $kind")
    }
}
