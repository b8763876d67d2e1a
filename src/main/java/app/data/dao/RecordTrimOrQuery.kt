package app.data.dao

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.sync.Semaphore

// kind selects the operation: 0 trims old records, 1 makes a semaphore with limit permits. The
// first commit's third branch (WorkManager's schedulable-work query) is RecordTrimOrQueryLibraryCopy.kt.
class RecordTrimOrQuery(val limit: Int, val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 1 ignores value. Kind 0 requires a SQLiteConnection and throws ClassCastException
     * otherwise.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = value as SQLiteConnection
                // This is the same statement as trimOldRecords in PlaybackCompatWriter, so the two
                // must change together.
                val statement = connection.prepare(
                    "\n        DELETE FROM playback_compatibility_records\n        WHERE id NOT IN (\n            SELECT id FROM playback_compatibility_records\n            ORDER BY MAX(COALESCE(last_failed_at, 0), COALESCE(last_succeeded_at, 0)) DESC\n            LIMIT ?\n        )\n        "
                )
                // The statement is closed in finally, including when execution throws.
                try {
                    // Position 1 is the query's only placeholder.
                    statement.bindLong(1, limit.toLong())
                    statement.step()
                    return getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }

            1 -> return Semaphore(limit)
            else -> throw IllegalArgumentException("RecordTrimOrQuery kind $kind: WorkManager's query is WorkManager's own")
        }
    }
}
