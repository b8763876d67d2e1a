package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.ChannelEntity

/**
 * The channel search across one provider: at most [limit] channels from [offset] whose name is
 * LIKE [pattern] (escaped with '\'), in channel-number order.
 */
class ChannelSearchStatement(private val limit: Int, private val offset: Int, private val providerId: Long, private val pattern: String) : (SQLiteConnection) -> List<ChannelEntity> {
    override fun invoke(connection: SQLiteConnection): List<ChannelEntity> =
        connection.queryList(
            "SELECT * FROM channels WHERE provider_id = ? AND name LIKE ? ESCAPE '\\' ORDER BY number, name LIMIT ? OFFSET ?",
            providerId, pattern, limit, offset, read = ::channelRow,
        )
}
