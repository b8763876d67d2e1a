/*
 * Serves live channels and their categories from the channels and categories tables through raw
 * SQL on the database reached from the channel DAO. A negative category id means every channel of
 * the provider: categorySql and categoryArgs build that query and its matching arguments, and the
 * page, id, category and search queries reuse them. getChannels is a one-shot read that drops
 * hidden and parentally locked channels, while the observe methods return flows mapped to domain
 * channels. fetchStream turns a failed URL lookup into an error result.
 */
package repository

import app.data.dao.CategoryDao
import app.data.dao.ChannelDao
import app.data.dao.FavoriteDao
import androidx.room.util.getColumnIndexOrThrow
import app.data.dao.categoryRow
import app.data.dao.channelRow
import app.data.dao.queryInt
import app.data.dao.queryList
import app.library.flow.PreferencesRepository
import app.mapper.toDomain
import app.recording.ParentalControlManager
import app.sync.CategoryQueries
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.StreamInfo
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.sync.ChannelSearchQuery

/** The live channel repository (DI binding 38) over the `channels` table. */
class LiveChannelRepository(
    val channelDao: ChannelDao,
    val categoryDao: CategoryDao,
    val favoriteDao: FavoriteDao,
    val preferencesRepository: PreferencesRepository,
    val parentalControlManager: ParentalControlManager,
    val streamUrlResolver: XtreamStreamUrlResolver,
) : ChannelRepository, CategoryQueries {
    /**
     * A getter, so it is resolved from channelDao on each use.
     */
    private val database get() = databaseOf(channelDao)

    /**
     * Reads the rows once, then filters them in memory. Hidden sets come from the current
     * preference values via first(), and includeHidden skips both of them.
     */
    override suspend fun getChannels(providerId: Long, categoryId: Long, includeHidden: Boolean, parentalLevel: Int): List<Channel> {
        val rows = database.read { connection -> connection.queryList(categorySql(categoryId), *categoryArgs(providerId, categoryId), read = ::channelRow) }
        val hiddenCategories = if (includeHidden) emptySet() else idSet(preferencesRepository.hiddenCategories(providerId, ContentType.LIVE).first())
        val hiddenChannels = if (includeHidden) emptySet() else idSet(preferencesRepository.hiddenChannels(providerId).first())
        // Levels 0 and 1 lock nothing. Above 1, adult or user-protected categories are locked
        // unless the parental manager has unlocked them.
        val lockedCategories = if (parentalLevel <= 1) {
            emptySet()
        } else {
            categoryDao.getCategories(providerId, ContentType.LIVE.name)
                .filter { it.isAdult || it.isUserProtected }
                .map { it.categoryId }
                .toSet() - parentalControlManager.unlockedCategoryIds(providerId)
        }
        val unlocked = parentalControlManager.unlockedCategoryIds(providerId)
        // Channels with no category skip both category checks but still go through the channel
        // checks below.
        return rows.filter { row ->
            val category = row.categoryId
            if (category != null && category in hiddenCategories) return@filter false
            if (row.id in hiddenChannels) return@filter false
            if (parentalLevel > 1) {
                if (category != null && category in lockedCategories) return@filter false
                // At level 2, an adult channel stays only when its own category is unlocked, so an
                // adult channel with no category is always dropped.
                if ((row.isAdult || row.isUserProtected) && (category == null || category !in unlocked)) return@filter false
            }
            true
        }.map { it.toDomain() }
    }

    /**
     * Every channel of the provider, ordered by number and then by name.
     */
    override fun observeChannels(providerId: Long): Flow<List<Channel>> =
        database.observe("channels") { connection ->
            connection.queryList("SELECT * FROM channels WHERE provider_id = ? ORDER BY number, name", providerId, read = ::channelRow)
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeCategoryChannels(providerId: Long, categoryId: Long): Flow<List<Channel>> =
        database.observe("channels") { connection ->
            connection.queryList(categorySql(categoryId), *categoryArgs(providerId, categoryId), read = ::channelRow)
        }.map { rows -> rows.map { it.toDomain() } }

    /**
     * LIMIT is appended after ORDER BY, and pageSize is bound after the category arguments,
     * matching placeholder order. There is no offset, so this always gives the first page.
     */
    override fun observeChannelPage(pageSize: Int, providerId: Long, categoryId: Long): Flow<List<Channel>> =
        database.observe("channels") { connection ->
            connection.queryList(categorySql(categoryId) + " LIMIT ?", *categoryArgs(providerId, categoryId), pageSize, read = ::channelRow)
        }.map { rows -> rows.map { it.toDomain() } }

    /**
     * Swapping "SELECT *" for "SELECT id" makes column 0 the id, which the reader takes with
     * getLong(0).
     */
    override fun observeChannelIds(providerId: Long, categoryId: Long): Flow<List<Long>> =
        database.observe("channels") { connection ->
            val sql = categorySql(categoryId).replace("SELECT *", "SELECT id")
            connection.queryList(sql, *categoryArgs(providerId, categoryId)) { s -> { s.getLong(0) } }
        }

    /**
     * Duplicate ids are dropped. Ids are sent in chunks of at most MAX_BOUND bound parameters per
     * statement, and the results are concatenated chunk by chunk, so they need not follow the
     * order of ids. Ids with no row are simply absent.
     */
    override fun observeChannelsByIds(ids: List<Long>): Flow<List<Channel>> {
        if (ids.isEmpty()) return flowOf(emptyList())
        return database.observe("channels") { connection ->
            ids.distinct().chunked(MAX_BOUND).flatMap { chunk ->
                connection.queryList("SELECT * FROM channels WHERE id IN (${placeholders(chunk.size)})", *chunk.toTypedArray(), read = ::channelRow)
            }
        }.map { rows -> rows.map { it.toDomain() } }
    }

    /**
     * Observes both tables, so adding or removing channels refreshes the counts. Each category's
     * item_count counts the provider's channels in that category, and the list is ordered by name,
     * ignoring case.
     */
    override fun observeCategories(providerId: Long, type: ContentType): Flow<List<Category>> =
        database.observe("categories", "channels") { connection ->
            connection.queryList(
                "SELECT c.*, (SELECT COUNT(*) FROM channels ch WHERE ch.provider_id = c.provider_id AND ch.category_id = c.category_id) AS item_count " +
                    "FROM categories c WHERE c.provider_id = ? AND c.type = ? ORDER BY c.name COLLATE NOCASE",
                providerId, type.name,
            ) { s ->
                val row = categoryRow(s)
                // Throws if the item_count alias is missing from the result.
                val count = getColumnIndexOrThrow(s, "item_count")
                ({ row().toDomain(s.getLong(count).toInt()) })
            }
        }

    override fun observeChannelCount(providerId: Long): Flow<Int> =
        database.observe("channels") { connection ->
            connection.queryInt("SELECT COUNT(*) FROM channels WHERE provider_id = ?", providerId)
        }

    /**
     * Not limited to one provider: rows come ordered by provider, then number, then name.
     */
    override fun getChannelsForCategory(categoryId: Long): Flow<List<Channel>> =
        database.observe("channels") { connection ->
            connection.queryList("SELECT * FROM channels WHERE category_id = ? ORDER BY provider_id, number, name", categoryId, read = ::channelRow)
        }.map { rows -> rows.map { it.toDomain() } }

    /**
     * Cancellation is rethrown so that it ends the coroutine rather than becoming an error result.
     * Any other exception becomes an error with its message, or "Cannot open" plus the channel's
     * display name when the message is null.
     */
    override suspend fun fetchStream(channel: Channel): Result<StreamInfo> =
        try {
            Result.success(streamUrlResolver.resolveChannel(channel))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(e.message ?: "Cannot open ${channel.displayName}", e)
        }

    /** Live TV's list of a category (every channel of the provider for a negative id); [typeId] 0 is live. */
    override fun observeChannels(typeId: Int, providerId: Long, categoryId: Long): Flow<List<Channel>> =
        observeCategoryChannels(providerId, categoryId)

    /**
     * The search query object gets this repository as its CategoryQueries. Its result is cast to a
     * flow of entities before they are mapped to domain channels.
     */
    @Suppress("UNCHECKED_CAST")
    override fun searchAllChannels(providerId: Long, query: String, limit: Int): Flow<List<Channel>> =
        (ChannelSearchQuery(this, providerId, query, limit)() as Flow<List<ChannelEntity>>).map { list -> list.map { it.toDomain() } }

    /**
     * Both forms of categorySql contain " ORDER BY" exactly once, so the LIKE clause always lands
     * before the ordering. The pattern is bound after the category arguments.
     */
    override fun searchChannels(providerId: Long, categoryId: Long, query: String): Flow<List<Channel>> =
        database.observe("channels") { connection ->
            val sql = categorySql(categoryId).replace(" ORDER BY", " AND name LIKE ? ESCAPE '\\' ORDER BY")
            connection.queryList(sql, *categoryArgs(providerId, categoryId), toLikePattern(query), read = ::channelRow)
        }.map { list -> list.map { it.toDomain() } }

    private fun categorySql(categoryId: Long): String =
        if (categoryId < 0L) {
            "SELECT * FROM channels WHERE provider_id = ? ORDER BY number, name"
        } else {
            "SELECT * FROM channels WHERE provider_id = ? AND category_id = ? ORDER BY number, name"
        }

    /**
     * One argument for the all-channels query and two otherwise, matching the placeholders in
     * categorySql.
     */
    private fun categoryArgs(providerId: Long, categoryId: Long): Array<Any?> =
        if (categoryId < 0L) arrayOf(providerId) else arrayOf(providerId, categoryId)

    /**
     * Any value that is not a Set gives an empty set, which hides nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun idSet(value: Any?): Set<Long> = value as? Set<Long> ?: emptySet()

    companion object {
        private const val MAX_BOUND = 900

        /** [text] as a LIKE pattern that matches it anywhere ('%', '_' and '\' match themselves). */
        fun toLikePattern(text: String): String = likePattern(text)
    }
}
