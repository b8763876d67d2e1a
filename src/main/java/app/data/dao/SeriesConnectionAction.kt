package app.data.dao

import androidx.sqlite.SQLiteConnection

/** A read keyed by provider id and category id; [kind] selects it. */
class SeriesConnectionAction(val kind: Int, val providerId: Long, val categoryId: Long) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // SeriesCategoryHydrationDao: the hydration row of one category, or null.
        2 -> connection.queryFirst(
            "SELECT * FROM series_category_hydration WHERE provider_id = ? AND category_id = ?",
            providerId, categoryId, read = ::seriesHydrationRow,
        )
        // SeriesDao: the series of one category, ordered by name.
        5 -> connection.queryList(
            "SELECT * FROM series WHERE provider_id = ? AND category_id = ? ORDER BY name, id",
            providerId, categoryId, read = ::seriesRow,
        )
        else -> throw IllegalArgumentException("SeriesConnectionAction kind $kind")
    }
}
