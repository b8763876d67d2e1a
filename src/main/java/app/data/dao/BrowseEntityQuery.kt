/*
 * Runs one raw Room query on a SQLite connection and turns the result into either an int count or
 * a list of movie or series browse rows, depending on mode. The caller passes the SQL text
 * together with a RoomRawQuery whose binding function fills in the statement's parameters. Each
 * invoke prepares, binds, steps and closes its own statement, so no statement or cursor outlives
 * the call. Columns are looked up by name, so the query may return them in any order and may leave
 * out columns whose fields have defaults. The result comes back typed as Any, and the caller must
 * cast it to Int or to the matching list type.
 */
package app.data.dao

import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.evvonia.data.local.entity.MovieBrowseEntity
import com.evvonia.data.local.entity.SeriesBrowseEntity

/**
 * Room SQL query executor lambda. Executes a prepared SQLite statement
 * against the database connection and maps result rows to domain objects
 * using cached column indices.
 *
 * mode 0: single count value
 * mode 1: rows mapped to MovieBrowseEntity
 * mode 2: single count value
 * mode 3: rows mapped to SeriesBrowseEntity
 */
class BrowseEntityQuery(
    val sql: String,
    val binder: RoomRawQuery,
    val mode: Int,
) : (SQLiteConnection) -> Any {

    /**
     * Every mode prepares sql, lets the binder's binding function bind it, then reads. The statement is closed in
     * finally, so it is closed even when binding or mapping throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): Any {
        // The when has no branch that throws. Mode 3 and any other value outside 0, 1 and 2, such
        // as 7 or -1, take the series branch, so those values yield a SeriesBrowseEntity list.
        when (mode) {
            0 -> {
                // mode 0: read the first column of the first row as int
                val stmt = connection.prepare(sql)
                try {
                    // Only the Function1 shape of this cast is checked at runtime; the parameter
                    // type is unchecked. The binding function must therefore accept a
                    // SQLiteStatement, or it fails when invoked rather than here.
                    val fn = binder.getBindingFunction() as ((SQLiteStatement) -> Unit)
                    fn.invoke(stmt)
                    // step() moves to the first row, and an empty result gives 0. The value is
                    // read as a 64-bit long and narrowed with toInt(), so a count of 2147483648
                    // becomes -2147483648. Any further rows or columns are ignored.
                    return if (stmt.step()) (stmt.getLong(0).toInt()) else 0
                } finally {
                    stmt.close()
                }
            }
            1 -> {
                // mode 1: map rows to MovieBrowseEntity list
                val stmt = connection.prepare(sql)
                try {
                    val fn = binder.getBindingFunction() as ((SQLiteStatement) -> Unit)
                    fn.invoke(stmt)
                    // Each column index is looked up once per call, before stepping, and reused
                    // for every row. getColumnIndex returns -1 when the result has no such column,
                    // and every field below checks for that.
                    val idxId = getColumnIndex(stmt, "id")
                    val idxStreamId = getColumnIndex(stmt, "stream_id")
                    val idxName = getColumnIndex(stmt, "name")
                    val idxPoster = getColumnIndex(stmt, "poster_url")
                    val idxCatId = getColumnIndex(stmt, "category_id")
                    val idxCatName = getColumnIndex(stmt, "category_name")
                    val idxStreamUrl = getColumnIndex(stmt, "stream_url")
                    val idxExt = getColumnIndex(stmt, "container_extension")
                    val idxGenre = getColumnIndex(stmt, "genre")
                    val idxRelease = getColumnIndex(stmt, "release_date")
                    val idxDuration = getColumnIndex(stmt, "duration_seconds")
                    val idxRating = getColumnIndex(stmt, "rating")
                    val idxYear = getColumnIndex(stmt, "year")
                    val idxProviderId = getColumnIndex(stmt, "provider_id")
                    val idxWatch = getColumnIndex(stmt, "watch_progress")
                    val idxLastWatched = getColumnIndex(stmt, "last_watched_at")
                    val idxAdult = getColumnIndex(stmt, "is_adult")
                    val idxProtected = getColumnIndex(stmt, "is_user_protected")
                    val idxAddedAt = getColumnIndex(stmt, "added_at")
                    val result = ArrayList<MovieBrowseEntity>()
                    // Each step() advances one row, and the loop ends when it returns false. An
                    // empty result therefore returns an empty list, never null.
                    while (stmt.step()) {
                        // Missing columns are handled per field. A missing name or stream_url
                        // throws IllegalStateException through error(). Nullable fields become
                        // null when the column is missing or holds SQL NULL. Non-null numbers and
                        // flags fall back to 0, 0f or false only when the column is missing.
                        // Rating is read as a double and narrowed to float, and duration is
                        // narrowed to Int. Flags are true for any non-zero value, so 2 gives true.
                        result.add(
                            MovieBrowseEntity(
                                id = if (idxId == -1) 0L else stmt.getLong(idxId),
                                streamId = if (idxStreamId == -1) 0L else stmt.getLong(idxStreamId),
                                name = if (idxName == -1) error("Missing column 'name' for a NON-NULL value, column not found in result.") else stmt.getText(idxName),
                                posterUrl = if (idxPoster == -1 || stmt.isNull(idxPoster)) null else stmt.getText(idxPoster),
                                categoryId = if (idxCatId == -1 || stmt.isNull(idxCatId)) null else stmt.getLong(idxCatId),
                                categoryName = if (idxCatName == -1 || stmt.isNull(idxCatName)) null else stmt.getText(idxCatName),
                                streamUrl = if (idxStreamUrl == -1) error("Missing column 'stream_url' for a NON-NULL value, column not found in result.") else stmt.getText(idxStreamUrl),
                                containerExtension = if (idxExt == -1 || stmt.isNull(idxExt)) null else stmt.getText(idxExt),
                                genre = if (idxGenre == -1 || stmt.isNull(idxGenre)) null else stmt.getText(idxGenre),
                                releaseDate = if (idxRelease == -1 || stmt.isNull(idxRelease)) null else stmt.getText(idxRelease),
                                durationSeconds = if (idxDuration == -1) 0 else stmt.getLong(idxDuration).toInt(),
                                rating = if (idxRating == -1) 0f else stmt.getDouble(idxRating).toFloat(),
                                year = if (idxYear == -1 || stmt.isNull(idxYear)) null else stmt.getText(idxYear),
                                providerId = if (idxProviderId == -1) 0L else stmt.getLong(idxProviderId),
                                watchProgress = if (idxWatch == -1) 0L else stmt.getLong(idxWatch),
                                lastWatchedAt = if (idxLastWatched == -1) 0L else stmt.getLong(idxLastWatched),
                                isAdult = if (idxAdult == -1) false else stmt.getLong(idxAdult).toInt() != 0,
                                isUserProtected = if (idxProtected == -1) false else (stmt.getLong(idxProtected).toInt() != 0),
                                addedAt = if (idxAddedAt == -1) 0L else stmt.getLong(idxAddedAt),
                            )
                        )
                    }
                    // The list is handed back as Any, and the caller must cast it to a list of
                    // MovieBrowseEntity.
                    return result
                } finally {
                    stmt.close()
                }
            }
            // This mode reads exactly as mode 0 does, so for the same SQL and bindings both modes
            // return the same number.
            2 -> {
                // mode 2: read the first column of the first row as int
                val stmt = connection.prepare(sql)
                try {
                    val fn = binder.getBindingFunction() as ((SQLiteStatement) -> Unit)
                    fn.invoke(stmt)
                    return if (stmt.step()) (stmt.getLong(0).toInt()) else 0
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // mode 3: map rows to SeriesBrowseEntity list
                val stmt = connection.prepare(sql)
                try {
                    val fn = binder.getBindingFunction() as ((SQLiteStatement) -> Unit)
                    fn.invoke(stmt)
                    // This branch uses the same -1 convention as the movie branch.
                    // providerSeriesId is the only text id; it becomes null when missing or NULL.
                    // seriesId, lastModified and providerId default to 0 only when their column is
                    // missing.
                    val idxId = getColumnIndex(stmt, "id")
                    val idxSeriesId = getColumnIndex(stmt, "series_id")
                    val idxProviderSeriesId = getColumnIndex(stmt, "provider_series_id")
                    val idxName = getColumnIndex(stmt, "name")
                    val idxPoster = getColumnIndex(stmt, "poster_url")
                    val idxCatId = getColumnIndex(stmt, "category_id")
                    val idxCatName = getColumnIndex(stmt, "category_name")
                    val idxGenre = getColumnIndex(stmt, "genre")
                    val idxRelease = getColumnIndex(stmt, "release_date")
                    val idxRating = getColumnIndex(stmt, "rating")
                    val idxLastModified = getColumnIndex(stmt, "last_modified")
                    val idxProviderId = getColumnIndex(stmt, "provider_id")
                    val idxAdult = getColumnIndex(stmt, "is_adult")
                    val idxProtected = getColumnIndex(stmt, "is_user_protected")
                    val result = ArrayList<SeriesBrowseEntity>()
                    // As in the movie branch, no rows gives an empty list. A missing name column
                    // throws on the first row, so a query that matches nothing never reaches that
                    // check.
                    while (stmt.step()) {
                        result.add(
                            SeriesBrowseEntity(
                                id = if (idxId == -1) 0L else stmt.getLong(idxId),
                                seriesId = if (idxSeriesId == -1) 0L else stmt.getLong(idxSeriesId),
                                providerSeriesId = if (idxProviderSeriesId == -1 || stmt.isNull(idxProviderSeriesId)) null else stmt.getText(idxProviderSeriesId),
                                name = if (idxName == -1) error("Missing column 'name' for a NON-NULL value, column not found in result.") else stmt.getText(idxName),
                                posterUrl = if (idxPoster == -1 || stmt.isNull(idxPoster)) null else stmt.getText(idxPoster),
                                categoryId = if (idxCatId == -1 || stmt.isNull(idxCatId)) null else stmt.getLong(idxCatId),
                                categoryName = if (idxCatName == -1 || stmt.isNull(idxCatName)) null else stmt.getText(idxCatName),
                                genre = if (idxGenre == -1 || stmt.isNull(idxGenre)) null else stmt.getText(idxGenre),
                                releaseDate = if (idxRelease == -1 || stmt.isNull(idxRelease)) null else stmt.getText(idxRelease),
                                rating = if (idxRating == -1) 0f else stmt.getDouble(idxRating).toFloat(),
                                lastModified = if (idxLastModified == -1) 0L else stmt.getLong(idxLastModified),
                                providerId = if (idxProviderId == -1) 0L else stmt.getLong(idxProviderId),
                                isAdult = if (idxAdult == -1) false else stmt.getLong(idxAdult).toInt() != 0,
                                isUserProtected = if (idxProtected == -1) false else stmt.getLong(idxProtected).toInt() != 0,
                            )
                        )
                    }
                    // The list is returned as Any, and the caller must cast it to a list of
                    // SeriesBrowseEntity.
                    return result
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
