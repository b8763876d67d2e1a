package app.data.dao

import androidx.sqlite.SQLiteConnection

/** The highest favourite position of a provider in one group (no group for null), or null. */
class PositionQuery(val providerId: Long, val groupId: Long?) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("SELECT MAX(position) FROM favorites WHERE provider_id = ? AND group_id IS ?")
        try {
            statement.bindAll(arrayOf(providerId, groupId))
            return if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
        } finally {
            statement.close()
        }
    }
}
