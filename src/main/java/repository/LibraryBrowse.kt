package repository

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.data.dao.categoryRow
import app.data.dao.queryList
import app.library.query.ContentSqlSpec
import app.library.query.LibraryQueries
import app.mapper.toDomain
import com.evvonia.data.local.entity.MovieBrowseEntity
import com.evvonia.data.local.entity.SeriesBrowseEntity
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.Flow

// The movie and series libraries' shared queries: categories with their counts, and the browse
// page of LibraryQueries (filter, order, search, paging).

/** The provider's categories of [type], each with its number of rows in [table], by name. */
internal fun RoomDatabase.observeCountedCategories(providerId: Long, type: ContentType, table: String): Flow<List<Category>> =
    observe("categories", table) { connection ->
        connection.queryList(
            "SELECT c.*, (SELECT COUNT(*) FROM $table t WHERE t.provider_id = c.provider_id AND t.category_id = c.category_id) AS item_count " +
                "FROM categories c WHERE c.provider_id = ? AND c.type = ? ORDER BY c.name COLLATE NOCASE",
            providerId, type.name, read = ::countedCategory,
        )
    }

private fun countedCategory(s: SQLiteStatement): () -> Category {
    val row = categoryRow(s)
    val count = getColumnIndexOrThrow(s, "item_count")
    return { row().toDomain(s.getLong(count).toInt()) }
}

/**
 * The page query and the count query of [spec] for [query]; a search of at least one character
 * matches anywhere in the searched columns ('%' and '_' typed by the user match themselves).
 */
internal class BrowseQueries(spec: ContentSqlSpec, query: LibraryBrowseQuery, showProtected: Boolean) {
    private val term = query.searchQuery.trim().takeIf { it.isNotEmpty() }?.let { text ->
        "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
    }
    val page = LibraryQueries.buildPageQuery(spec, query, showProtected, term).toRoomRawQuery()
    val count = LibraryQueries.buildCountQuery(spec, query, showProtected, term).toRoomRawQuery()
}

internal fun MovieBrowseEntity.toDomain(): Movie = Movie(
    id = id,
    providerId = providerId,
    name = name,
    streamUrl = streamUrl,
    streamId = streamId,
    containerExtension = containerExtension,
    categoryId = categoryId,
    categoryName = categoryName,
    posterUrl = posterUrl,
    year = year,
    releaseDate = releaseDate,
    rating = rating,
    genre = genre,
    isAdult = isAdult,
    isUserProtected = isUserProtected,
    lastWatchedAt = lastWatchedAt,
    durationSeconds = durationSeconds,
    watchProgress = watchProgress,
)

internal fun SeriesBrowseEntity.toDomain(): Series = Series(
    id = id,
    providerId = providerId,
    name = name,
    categoryId = categoryId,
    categoryName = categoryName,
    posterUrl = posterUrl,
    genre = genre,
    releaseDate = releaseDate,
    rating = rating,
    isAdult = isAdult,
    isUserProtected = isUserProtected,
)
