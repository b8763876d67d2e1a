package repository

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.StreamInfo
import kotlinx.coroutines.flow.Flow

/** Live channels (DI binding 38). A negative category id stands for every category. */
interface ChannelRepository {
    /**
     * The provider's channels of [categoryId], by number: without [includeHidden] the hidden
     * categories and channels are left out; above [parentalLevel] 1 the locked ones (adult or
     * protected channel or category) are left out unless opened with the PIN.
     */
    suspend fun getChannels(providerId: Long, categoryId: Long, includeHidden: Boolean, parentalLevel: Int): List<Channel>

    fun observeChannels(providerId: Long): Flow<List<Channel>>

    fun observeCategoryChannels(providerId: Long, categoryId: Long): Flow<List<Channel>>

    /** The first [pageSize] channels of the category. */
    fun observeChannelPage(pageSize: Int, providerId: Long, categoryId: Long): Flow<List<Channel>>

    fun observeChannelIds(providerId: Long, categoryId: Long): Flow<List<Long>>

    /** The channels with these row ids (in no particular order). */
    fun observeChannelsByIds(ids: List<Long>): Flow<List<Channel>>

    fun getChannelsByIds(ids: List<Long>): Flow<List<Channel>> = observeChannelsByIds(ids)

    fun observeByIds(ids: List<Long>): Flow<List<Channel>> = observeChannelsByIds(ids)

    /** The provider's live categories, each with its number of channels, by name (the TV guide's list). */
    fun observeCategories(providerId: Long, type: ContentType): Flow<List<Category>>

    /** How many channels the provider's catalogue holds (the home screen's live TV count). */
    fun observeChannelCount(providerId: Long): Flow<Int>

    /** The channels of category [categoryId] of every provider. */
    fun getChannelsForCategory(categoryId: Long): Flow<List<Channel>>

    /**
     * Live TV's refresh of one category. Channels come in whole with each provider sync (a category
     * is not fetched on its own), and the category's list follows the channels table as it changes.
     */
    suspend fun refreshCategory(providerId: Long, categoryId: Long) = Unit

    /** A playable address for the channel. */
    suspend fun fetchStream(channel: Channel): Result<StreamInfo>

    /** At most [limit] of the provider's channels whose name contains [query] (the search screen). */
    fun searchAllChannels(providerId: Long, query: String, limit: Int): Flow<List<Channel>>
}
