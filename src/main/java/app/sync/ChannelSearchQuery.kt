/*
 * Returns a Room flow of one provider's channels matching the trimmed query as a LIKE pattern,
 * capped at limit rows. The flow re-runs whenever the channels table changes.
 */
package app.sync

import androidx.room.coroutines.createFlow
import app.data.dao.ChannelDaoImpl
import app.data.dao.ChannelSearchStatement
import kotlinx.coroutines.flow.Flow
import repository.LiveChannelRepository

class ChannelSearchQuery(
    private val handler: LiveChannelRepository,
    private val providerId: Long,
    private val query: String,
    private val limit: Int
) {
    operator fun invoke(): Flow<*> {
        val channelDao = handler.channelDao as ChannelDaoImpl
        val normalizedQuery = query.trim()
        val likeQuery = LiveChannelRepository.toLikePattern(normalizedQuery)
        return createFlow(channelDao.db, false, arrayOf("channels"), ChannelSearchStatement(limit, 0, providerId, likeQuery))
    }

}
