package app.data.dao

import androidx.sqlite.SQLiteConnection

/** One statement keyed by a single long [value]; [kind] selects it. */
class MovieTimeQuery(val value: Long, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // Channels of a provider counted once per logical group (grouped channel list).
        5 -> connection.queryInt("SELECT COUNT(DISTINCT logical_group_id) FROM channels WHERE provider_id = ?", value)
        // Channels of a provider, every variant counted.
        6 -> connection.queryInt("SELECT COUNT(*) FROM channels WHERE provider_id = ?", value)
        // ProgramDao: delete one programme.
        27 -> { connection.execute("DELETE FROM programs WHERE id = ?", value); Unit }
        // EpgProgrammeDao: XMLTV programmes that ended before the cutoff.
        28 -> connection.execute("DELETE FROM epg_programmes WHERE end_time < ?", value)
        else -> throw IllegalArgumentException("MovieTimeQuery kind $kind")
    }
}
