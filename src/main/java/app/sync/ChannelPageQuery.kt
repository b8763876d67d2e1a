/*
 * Builds an observable Room query for one page of a provider's channels in one category. The
 * search text is trimmed and turned into a LIKE pattern, and the flow re-emits whenever the
 * channels table changes.
 */
package app.sync

import androidx.room.coroutines.createFlow
import app.data.dao.ChannelCategorySearchStatement
import app.data.dao.ChannelDaoImpl
import kotlinx.coroutines.flow.Flow

class ChannelPageQuery(
    private val handler: ActionHandler,
    private val providerId: Long,
    private val categoryId: Long,
    private val searchText: String,
    private val limit: Int
) {
    operator fun invoke(): Flow<*> {
        val channelDao = handler.database as ChannelDaoImpl
        val normalizedSearch = searchText.trim()
        val likeQuery = ActionHandler.toLikePattern(normalizedSearch)
        return createFlow(
            channelDao.db, false, arrayOf("channels"),
            ChannelCategorySearchStatement(providerId, categoryId, likeQuery, this.limit, 1)
        )
    }

}
