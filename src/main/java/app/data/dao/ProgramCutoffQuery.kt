package app.data.dao

import androidx.sqlite.SQLiteConnection

/** One statement keyed by a single long [value]; [kind] selects it. */
class ProgramCutoffQuery(val value: Long, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // SearchHistoryDao: searches older than the cutoff.
        8 -> connection.execute("DELETE FROM search_history WHERE created_at < ?", value)
        // Series of a provider (SeriesDataSource.getSeriesFlow).
        13 -> connection.queryInt("SELECT COUNT(*) FROM series WHERE provider_id = ?", value)
        // SyncMetadataDao: the row of a provider, or null.
        16 -> connection.queryFirst("SELECT * FROM sync_metadata WHERE provider_id = ?", value, read = ::syncMetadataRow)
        else -> throw IllegalArgumentException("ProgramCutoffQuery kind $kind")
    }
}
