package repository

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.data.dao.CategoryDao
import app.data.dao.ChannelDao
import app.data.dao.MovieDao
import app.data.dao.SeriesDao
import app.data.dao.categoryRow
import app.data.dao.queryList
import app.mapper.toDomain
import app.sync.FetchContentContinuation
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import database.TransactionRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Provider categories with their item counts, and the user's protection of a category and its
 * items (DI binding 54; a class, not an interface, in the DI code). The field names are the ones
 * the first commit's FetchContentContinuation reads.
 */
class CategoryRepository(
    val database: CategoryDao,
    val channelDao: ChannelDao,
    val movieDataSource: MovieDao,
    val seriesDataSource: SeriesDao,
    val transactionRunner: TransactionRunner,
) {
    private val db get() = databaseOf(database)

    /** The live categories of [providerIds], each with its number of channels, by provider then name. */
    fun observeLiveCategories(providerIds: List<Long>): Flow<List<Category>> {
        if (providerIds.isEmpty()) return flowOf(emptyList())
        return db.observe("categories", "channels") { connection ->
            connection.queryList(
                "SELECT c.*, (SELECT COUNT(*) FROM channels ch WHERE ch.provider_id = c.provider_id AND ch.category_id = c.category_id) AS item_count " +
                    "FROM categories c WHERE c.type = ? AND c.provider_id IN (${placeholders(providerIds.size)}) ORDER BY c.provider_id, c.name COLLATE NOCASE",
                ContentType.LIVE.name, *providerIds.toTypedArray(), read = ::countedRow,
            )
        }
    }

    /** The provider's categories of [type], each with its number of items, by name. */
    fun observeCategories(providerId: Long, type: ContentType): Flow<List<Category>> {
        val table = itemTable(type)
        return db.observe("categories", table) { connection ->
            connection.queryList(
                "SELECT c.*, (SELECT COUNT(*) FROM $table t WHERE t.provider_id = c.provider_id AND t.category_id = c.category_id) AS item_count " +
                    "FROM categories c WHERE c.provider_id = ? AND c.type = ? ORDER BY c.name COLLATE NOCASE",
                providerId, type.name, read = ::countedRow,
            )
        }
    }

    /** Protects (or frees) the category and every item in it; protected items ask for the PIN. */
    suspend fun setCategoryProtected(providerId: Long, categoryId: Long, type: ContentType, isProtected: Boolean) {
        transactionRunner.run { FetchContentContinuation(this, providerId, categoryId, type, isProtected).invoke() }
    }

    private fun itemTable(type: ContentType): String = when (type) {
        ContentType.LIVE -> "channels"
        ContentType.MOVIE -> "movies"
        ContentType.SERIES, ContentType.SERIES_EPISODE -> "series"
    }

    private fun countedRow(s: SQLiteStatement): () -> Category {
        val row = categoryRow(s)
        val count = getColumnIndexOrThrow(s, "item_count")
        return { row().toDomain(s.getLong(count).toInt()) }
    }
}
