package app.data.dao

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
    val binder: A3.x_2,
    val mode: Int,
) : (W3.a_2) -> Any {

    /**
     * Every mode prepares sql, lets binder.o bind it, then reads. The statement is closed in
     * finally, so it is closed even when binding or mapping throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: W3.a_2): Any {
        when (mode) {
            0 -> {
                // mode 0: read the first column of the first row as int
                val stmt = connection.p0(sql)
                try {
                    val fn = binder.o as ((W3.c_2) -> Unit)
                    fn.invoke(stmt)
                    // An empty result yields 0 rather than an error. toInt keeps only the low 32
                    // bits, so 4294967297 becomes 1.
                    return if (stmt.e0()) (stmt.K(0).toInt()) else 0
                } finally {
                    stmt.close()
                }
            }
            1 -> {
                // mode 1: map rows to MovieBrowseEntity list
                val stmt = connection.p0(sql)
                try {
                    val fn = binder.o as ((W3.c_2) -> Unit)
                    fn.invoke(stmt)
                    // Column positions are looked up once, before any row is read. A column absent
                    // from the result gives -1.
                    val idxId = R3.q_2.g(stmt, "id")
                    val idxStreamId = R3.q_2.b(stmt, "stream_id")
                    val idxName = R3.q_2.b(stmt, "name")
                    val idxPoster = R3.q_2.b(stmt, "poster_url")
                    val idxCatId = R3.q_2.b(stmt, "category_id")
                    val idxCatName = R3.q_2.b(stmt, "category_name")
                    val idxStreamUrl = R3.q_2.b(stmt, "stream_url")
                    val idxExt = R3.q_2.b(stmt, "container_extension")
                    val idxGenre = R3.q_2.b(stmt, "genre")
                    val idxRelease = R3.q_2.b(stmt, "release_date")
                    val idxDuration = R3.q_2.b(stmt, "duration_seconds")
                    val idxRating = R3.q_2.b(stmt, "rating")
                    val idxYear = R3.q_2.b(stmt, "year")
                    val idxProviderId = R3.q_2.b(stmt, "provider_id")
                    val idxWatch = R3.q_2.b(stmt, "watch_progress")
                    val idxLastWatched = R3.q_2.b(stmt, "last_watched_at")
                    val idxAdult = R3.q_2.b(stmt, "is_adult")
                    val idxProtected = R3.q_2.b(stmt, "is_user_protected")
                    val idxAddedAt = R3.q_2.b(stmt, "added_at")
                    val result = ArrayList<MovieBrowseEntity>()
                    // Absent columns fall back field by field: 0, 0f or false for non-null values
                    // and null for nullable ones. Nullable fields also map an SQL NULL to null.
                    // Only name and stream_url fail, with IllegalStateException from error().
                    while (stmt.e0()) {
                        result.add(
                            MovieBrowseEntity(
                                id = if (idxId == -1) 0L else stmt.K(idxId),
                                streamId = if (idxStreamId == -1) 0L else stmt.K(idxStreamId),
                                name = if (idxName == -1) error("Missing column 'name' for a NON-NULL value, column not found in result.") else stmt.p(idxName),
                                posterUrl = if (idxPoster == -1 || stmt.X(idxPoster)) null else stmt.p(idxPoster),
                                categoryId = if (idxCatId == -1 || stmt.X(idxCatId)) null else stmt.K(idxCatId),
                                categoryName = if (idxCatName == -1 || stmt.X(idxCatName)) null else stmt.p(idxCatName),
                                streamUrl = if (idxStreamUrl == -1) error("Missing column 'stream_url' for a NON-NULL value, column not found in result.") else stmt.p(idxStreamUrl),
                                containerExtension = if (idxExt == -1 || stmt.X(idxExt)) null else stmt.p(idxExt),
                                genre = if (idxGenre == -1 || stmt.X(idxGenre)) null else stmt.p(idxGenre),
                                releaseDate = if (idxRelease == -1 || stmt.X(idxRelease)) null else stmt.p(idxRelease),
                                durationSeconds = if (idxDuration == -1) 0 else stmt.K(idxDuration).toInt(),
                                rating = if (idxRating == -1) 0f else stmt.C(idxRating).toFloat(),
                                year = if (idxYear == -1 || stmt.X(idxYear)) null else stmt.p(idxYear),
                                providerId = if (idxProviderId == -1) 0L else stmt.K(idxProviderId),
                                watchProgress = if (idxWatch == -1) 0L else stmt.K(idxWatch),
                                lastWatchedAt = if (idxLastWatched == -1) 0L else stmt.K(idxLastWatched),
                                isAdult = if (idxAdult == -1) false else stmt.K(idxAdult).toInt() != 0,
                                isUserProtected = if (idxProtected == -1) false else (stmt.K(idxProtected).toInt() != 0),
                                addedAt = if (idxAddedAt == -1) 0L else stmt.K(idxAddedAt),
                            )
                        )
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }
            2 -> {
                // mode 2: read the first column of the first row as int
                val stmt = connection.p0(sql)
                try {
                    val fn = binder.o as ((W3.c_2) -> Unit)
                    fn.invoke(stmt)
                    // As in mode 0, no row yields 0.
                    return if (stmt.e0()) (stmt.K(0).toInt()) else 0
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // mode 3: map rows to SeriesBrowseEntity list
                val stmt = connection.p0(sql)
                try {
                    val fn = binder.o as ((W3.c_2) -> Unit)
                    fn.invoke(stmt)
                    // Here only name is required, and provider_series_id is read as an extra
                    // nullable column.
                    val idxId = R3.q_2.g(stmt, "id")
                    val idxSeriesId = R3.q_2.b(stmt, "series_id")
                    val idxProviderSeriesId = R3.q_2.b(stmt, "provider_series_id")
                    val idxName = R3.q_2.b(stmt, "name")
                    val idxPoster = R3.q_2.b(stmt, "poster_url")
                    val idxCatId = R3.q_2.b(stmt, "category_id")
                    val idxCatName = R3.q_2.b(stmt, "category_name")
                    val idxGenre = R3.q_2.b(stmt, "genre")
                    val idxRelease = R3.q_2.b(stmt, "release_date")
                    val idxRating = R3.q_2.b(stmt, "rating")
                    val idxLastModified = R3.q_2.b(stmt, "last_modified")
                    val idxProviderId = R3.q_2.b(stmt, "provider_id")
                    val idxAdult = R3.q_2.b(stmt, "is_adult")
                    val idxProtected = R3.q_2.b(stmt, "is_user_protected")
                    val result = ArrayList<SeriesBrowseEntity>()
                    // Rating is read as a double and narrowed to Float. Flags are truncated to Int
                    // before comparing with 0, so 2 reads as true but 4294967296 reads as false.
                    while (stmt.e0()) {
                        result.add(
                            SeriesBrowseEntity(
                                id = if (idxId == -1) 0L else stmt.K(idxId),
                                seriesId = if (idxSeriesId == -1) 0L else stmt.K(idxSeriesId),
                                providerSeriesId = if (idxProviderSeriesId == -1 || stmt.X(idxProviderSeriesId)) null else stmt.p(idxProviderSeriesId),
                                name = if (idxName == -1) error("Missing column 'name' for a NON-NULL value, column not found in result.") else stmt.p(idxName),
                                posterUrl = if (idxPoster == -1 || stmt.X(idxPoster)) null else stmt.p(idxPoster),
                                categoryId = if (idxCatId == -1 || stmt.X(idxCatId)) null else stmt.K(idxCatId),
                                categoryName = if (idxCatName == -1 || stmt.X(idxCatName)) null else stmt.p(idxCatName),
                                genre = if (idxGenre == -1 || stmt.X(idxGenre)) null else stmt.p(idxGenre),
                                releaseDate = if (idxRelease == -1 || stmt.X(idxRelease)) null else stmt.p(idxRelease),
                                rating = if (idxRating == -1) 0f else stmt.C(idxRating).toFloat(),
                                lastModified = if (idxLastModified == -1) 0L else stmt.K(idxLastModified),
                                providerId = if (idxProviderId == -1) 0L else stmt.K(idxProviderId),
                                isAdult = if (idxAdult == -1) false else stmt.K(idxAdult).toInt() != 0,
                                isUserProtected = if (idxProtected == -1) false else stmt.K(idxProtected).toInt() != 0,
                            )
                        )
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
