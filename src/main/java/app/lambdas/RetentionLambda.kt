package app.lambdas

import androidx.sqlite.SQLiteConnection
import app.data.dao.epgSourceRow
import app.data.dao.execute
import app.data.dao.queryInt
import app.data.dao.queryList

/** A statement without arguments; [kind] selects it. */
class RetentionLambda(val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // CategoryDao: empty the category import stage once an import is applied.
        17 -> { connection.execute("DELETE FROM category_import_stage"); Unit }
        // ChannelDao: the longest catch-up window of any channel, in days (0 without one).
        19 -> connection.queryInt("SELECT MAX(catch_up_days) FROM channels")
        // EpgSourceDao: every source, by name.
        27 -> connection.queryList("SELECT * FROM epg_sources ORDER BY name, id", read = ::epgSourceRow)
        else -> throw IllegalArgumentException("RetentionLambda kind $kind")
    }
}
