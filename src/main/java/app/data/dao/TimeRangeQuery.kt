package app.data.dao

import androidx.sqlite.SQLiteConnection

/**
 * One statement keyed by a single long [value] (an id, a provider id or a cutoff time); [kind]
 * selects it. Counts and deletions return an Int, the other writes Unit.
 */
class TimeRangeQuery(val value: Long, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // EpgSourceDao: delete one source.
        1 -> { connection.execute("DELETE FROM epg_sources WHERE id = ?", value); Unit }
        // Movie categories present for a provider (sync overview).
        11 -> connection.queryInt("SELECT COUNT(DISTINCT category_id) FROM movies WHERE provider_id = ?", value)
        // Movies of a provider (MovieDataSource.getMovieFlow).
        13 -> connection.queryInt("SELECT COUNT(*) FROM movies WHERE provider_id = ?", value)
        // MovieDataSource.deleteMovie.
        14 -> { connection.execute("DELETE FROM movies WHERE id = ?", value); Unit }
        // Provider programmes that ended before the cutoff.
        21 -> connection.execute("DELETE FROM programs WHERE end_time < ?", value)
        // Programmes of a provider (sync overview).
        24 -> connection.queryInt("SELECT COUNT(*) FROM programs WHERE provider_id = ?", value)
        // Reminders for programmes that started before the cutoff.
        29 -> connection.execute("DELETE FROM program_reminders WHERE program_start_time < ?", value)
        else -> throw IllegalArgumentException("TimeRangeQuery kind $kind")
    }
}
