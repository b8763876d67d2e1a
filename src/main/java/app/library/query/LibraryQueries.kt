/*
 * Builds parameterized SQL for browsing the movies or series table, with one ContentSqlSpec per
 * table. appendFilters writes the WHERE clause and adds its bound values in placeholder order.
 * buildCountQuery and buildPageQuery both call it, so the count and the pages cover the same rows.
 * The page query then adds the chosen ORDER BY and a LIMIT/OFFSET. Every ORDER BY ends with name
 * and id as tiebreakers, which keeps the order stable from one page to the next.
 */
package app.library.query

import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import db.DocumentFileResolver

object LibraryQueries {
    /**
     * Search has four placeholders, which must equal searchParamCount. The term is bound as given,
     * so any % wildcards and backslash escapes have to be in searchTerm already. In progress means
     * a positive resume position that is either paired with an unknown duration (<= 0) or below
     * 95% of the duration: for 100000 ms the cutoff is 95000, so 94999 counts and 95000 does not.
     * Unwatched means no history row with a positive resume position. releaseOrder's CASE terms
     * put rows with a non-empty release_date (then year) ahead of empty or null ones.
     */
    val MOVIES = ContentSqlSpec(
        tableName = "movies",
        search = """
            (
                LOWER(movies.name) LIKE LOWER(?) ESCAPE '\'
                OR LOWER(COALESCE(movies.genre, '')) LIKE LOWER(?) ESCAPE '\'
                OR LOWER(COALESCE(movies.category_name, '')) LIKE LOWER(?) ESCAPE '\'
                OR LOWER(COALESCE(movies.year, '')) LIKE LOWER(?) ESCAPE '\'
            )
        """.trimIndent(),
        searchParamCount = 4,
        favorites = """
            EXISTS (
                SELECT 1 FROM favorites
                WHERE favorites.content_type = 'MOVIE'
                  AND favorites.provider_id = movies.provider_id
                  AND favorites.group_id IS NULL
                  AND favorites.content_id = movies.id
            )
        """.trimIndent(),
        inProgress = """
            EXISTS (
                SELECT 1 FROM playback_history
                WHERE playback_history.provider_id = movies.provider_id
                  AND playback_history.content_type = 'MOVIE'
                  AND playback_history.content_id = movies.id
                  AND playback_history.resume_position_ms > 0
                  AND (
                      playback_history.total_duration_ms <= 0
                      OR playback_history.resume_position_ms < CAST(playback_history.total_duration_ms * 0.95 AS INTEGER)
                  )
            )
        """.trimIndent(),
        unwatched = """
            NOT EXISTS (
                SELECT 1 FROM playback_history
                WHERE playback_history.provider_id = movies.provider_id
                  AND playback_history.content_type = 'MOVIE'
                  AND playback_history.content_id = movies.id
                  AND playback_history.resume_position_ms > 0
            )
        """.trimIndent(),
        topRatedClause = "movies.rating > 0",
        recentlyUpdatedClause = "movies.added_at > 0",
        libraryOrder = "movies.added_at DESC, movies.name ASC, movies.id ASC",
        titleOrder = "movies.name ASC, movies.id ASC",
        releaseOrder = """
            CASE WHEN COALESCE(movies.release_date, '') != '' THEN 1 ELSE 0 END DESC,
            movies.release_date DESC,
            CASE WHEN COALESCE(movies.year, '') != '' THEN 1 ELSE 0 END DESC,
            movies.year DESC,
            movies.added_at DESC,
            movies.name ASC,
            movies.id ASC
        """.trimIndent(),
        updatedOrder = "movies.added_at DESC, movies.name ASC, movies.id ASC",
        ratingOrder = "movies.rating DESC, movies.name ASC, movies.id ASC",
        watchCountOrder = "COALESCE(movies.watch_count, 0) DESC, movies.name ASC, movies.id ASC",
    )

    /**
     * Search skips year, hence three placeholders. In progress also counts partly watched history
     * rows of any episode that belongs to the series. Unwatched holds when the series has no
     * episodes under its provider, or when at least one episode has no finished history row
     * (resume >= 95% of a positive duration). So a series stays unwatched until every episode is
     * finished. The watch-count order uses the highest watch_count among the series' and its
     * episodes' history rows, or 0 when there are none.
     */
    val SERIES = ContentSqlSpec(
        tableName = "series",
        search = """
            (
                LOWER(series.name) LIKE LOWER(?) ESCAPE '\'
                OR LOWER(COALESCE(series.genre, '')) LIKE LOWER(?) ESCAPE '\'
                OR LOWER(COALESCE(series.category_name, '')) LIKE LOWER(?) ESCAPE '\'
            )
        """.trimIndent(),
        searchParamCount = 3,
        favorites = """
            EXISTS (
                SELECT 1 FROM favorites
                WHERE favorites.content_type = 'SERIES'
                  AND favorites.provider_id = series.provider_id
                  AND favorites.group_id IS NULL
                  AND favorites.content_id = series.id
            )
        """.trimIndent(),
        inProgress = """
            EXISTS (
                SELECT 1 FROM playback_history
                WHERE playback_history.provider_id = series.provider_id
                  AND playback_history.resume_position_ms > 0
                  AND (
                      playback_history.total_duration_ms <= 0
                      OR playback_history.resume_position_ms < CAST(playback_history.total_duration_ms * 0.95 AS INTEGER)
                  )
                  AND (
                      (playback_history.content_type = 'SERIES' AND playback_history.content_id = series.id)
                      OR (
                          playback_history.content_type = 'SERIES_EPISODE'
                          AND EXISTS (
                              SELECT 1 FROM episodes
                              WHERE episodes.id = playback_history.content_id
                                AND episodes.series_id = series.id
                          )
                      )
                  )
            )
        """.trimIndent(),
        unwatched = """
            (
                NOT EXISTS (
                    SELECT 1 FROM episodes
                    WHERE episodes.series_id = series.id
                      AND episodes.provider_id = series.provider_id
                )
                OR EXISTS (
                    SELECT 1 FROM episodes e
                    WHERE e.series_id = series.id
                      AND e.provider_id = series.provider_id
                      AND NOT EXISTS (
                          SELECT 1 FROM playback_history ph
                          WHERE ph.content_id = e.id
                            AND ph.content_type = 'SERIES_EPISODE'
                            AND ph.provider_id = series.provider_id
                            AND ph.total_duration_ms > 0
                            AND ph.resume_position_ms >= CAST(ph.total_duration_ms * 0.95 AS INTEGER)
                      )
                )
            )
        """.trimIndent(),
        topRatedClause = "series.rating > 0",
        recentlyUpdatedClause = "series.last_modified > 0",
        libraryOrder = "series.last_modified DESC, series.name ASC, series.id ASC",
        titleOrder = "series.name ASC, series.id ASC",
        releaseOrder = """
            CASE WHEN COALESCE(series.release_date, '') != '' THEN 1 ELSE 0 END DESC,
            series.release_date DESC,
            series.last_modified DESC,
            series.name ASC,
            series.id ASC
        """.trimIndent(),
        updatedOrder = "series.last_modified DESC, series.name ASC, series.id ASC",
        ratingOrder = "series.rating DESC, series.name ASC, series.id ASC",
        watchCountOrder = """
            COALESCE((
                SELECT MAX(playback_history.watch_count)
                FROM playback_history
                WHERE playback_history.provider_id = series.provider_id
                  AND (
                      (playback_history.content_type = 'SERIES' AND playback_history.content_id = series.id)
                      OR (
                          playback_history.content_type = 'SERIES_EPISODE'
                          AND EXISTS (
                              SELECT 1 FROM episodes
                              WHERE episodes.id = playback_history.content_id
                                AND episodes.series_id = series.id
                          )
                      )
                  )
            ), 0) DESC,
            series.name ASC,
            series.id ASC
        """.trimIndent(),
    )

    /**
     * Arguments are added in the same order as their placeholders appear: provider, optional
     * category, then one copy of the search term per search placeholder. Callers append any later
     * placeholders (LIMIT, OFFSET) after this.
     */
    fun appendFilters(
        sql: StringBuilder,
        args: MutableList<Any>,
        spec: ContentSqlSpec,
        query: LibraryBrowseQuery,
        isNsfwEnabled: Boolean,
        searchTerm: String?,
    ) {
        sql.append(" WHERE ${spec.tableName}.provider_id = ?")
        args.add(query.providerId)

        // A null categoryId adds no condition, so all categories of the provider match.
        query.categoryId?.let {
            sql.append(" AND ${spec.tableName}.category_id = ?")
            args.add(it)
        }

        // User-protected items are hidden unless the flag allows them.
        if (!isNsfwEnabled) {
            sql.append(" AND ${spec.tableName}.is_user_protected = 0")
        }

        // ALL maps to null and adds nothing. The other fragments are appended bare after AND, so a
        // fragment with a top-level OR has to carry its own parentheses, as SERIES.unwatched does.
        val filterClause = when (query.filterBy.type) {
            LibraryFilterType.ALL -> null
            LibraryFilterType.FAVORITES -> spec.favorites
            LibraryFilterType.IN_PROGRESS -> spec.inProgress
            LibraryFilterType.UNWATCHED -> spec.unwatched
            LibraryFilterType.TOP_RATED -> spec.topRatedClause
            LibraryFilterType.RECENTLY_UPDATED -> spec.recentlyUpdatedClause
        }
        if (filterClause != null) {
            sql.append(" AND ").append(filterClause)
        }

        // A null term skips search entirely. A non-null empty term is still bound and matched with
        // LIKE.
        if (searchTerm != null) {
            sql.append(" AND ").append(spec.search)
            // Repeats the term once for each ? in spec.search; for SERIES that adds three copies.
            repeat(spec.searchParamCount) { args.add(searchTerm) }
        }
    }

    /**
     * Uses the same filters without ORDER BY or LIMIT, so it counts every matching row across all
     * pages.
     */
    fun buildCountQuery(
        spec: ContentSqlSpec,
        query: LibraryBrowseQuery,
        isNsfwEnabled: Boolean,
        searchTerm: String?,
    ): DocumentFileResolver {
        val args = mutableListOf<Any>()
        val sql = StringBuilder("SELECT COUNT(*) FROM ${spec.tableName}")
        appendFilters(sql, args, spec, query, isNsfwEnabled, searchTerm)
        // The SQL text is returned together with its arguments, in placeholder order.
        return DocumentFileResolver(sql.toString(), args.toTypedArray())
    }

    fun buildPageQuery(
        spec: ContentSqlSpec,
        query: LibraryBrowseQuery,
        isNsfwEnabled: Boolean,
        searchTerm: String?,
    ): DocumentFileResolver {
        val args = mutableListOf<Any>()
        // Selects only the content table's columns, because filter subqueries never join other
        // tables into the row.
        val sql = StringBuilder("SELECT ${spec.tableName}.* FROM ${spec.tableName}")
        appendFilters(sql, args, spec, query, isNsfwEnabled, searchTerm)
        // The when covers every LibrarySortBy value, so each sort maps to exactly one ordering
        // from the spec.
        sql.append(" ORDER BY ").append(
            when (query.sortBy) {
                LibrarySortBy.LIBRARY -> spec.libraryOrder
                LibrarySortBy.TITLE -> spec.titleOrder
                LibrarySortBy.RELEASE -> spec.releaseOrder
                LibrarySortBy.UPDATED -> spec.updatedOrder
                LibrarySortBy.RATING -> spec.ratingOrder
                LibrarySortBy.WATCH_COUNT -> spec.watchCountOrder
            }
        )
        // These two placeholders come last in the SQL, so their values are added after all filter
        // arguments; limit 50 with offset 100 returns rows 101 to 150 of the ordered result.
        sql.append(" LIMIT ? OFFSET ?")
        args.add(query.limit)
        args.add(query.offset)
        return DocumentFileResolver(sql.toString(), args.toTypedArray())
    }
}
