package app.sync

import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.Flow

/** A category's channels and the channel search in it (ChannelSearchCoroutine; the live channel repository). */
interface CategoryQueries {
    /** The channels of [categoryId] of [providerId] (every channel for a negative id); [typeId] 0 is live. */
    fun observeChannels(typeId: Int, providerId: Long, categoryId: Long): Flow<List<Channel>>

    /** Those of them whose name holds [query]. */
    fun searchChannels(providerId: Long, categoryId: Long, query: String): Flow<List<Channel>>
}
