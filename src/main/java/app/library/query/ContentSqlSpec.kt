/*
 * Holds one table's SQL fragments that LibraryQueries splices into queries: the search, filter and
 * ORDER BY clauses, plus the search placeholder count.
 */
package app.library.query

class ContentSqlSpec(
    val tableName: String,
    val search: String,
    val searchParamCount: Int,
    val favorites: String,
    val inProgress: String,
    val unwatched: String,
    val topRatedClause: String,
    val recentlyUpdatedClause: String,
    val libraryOrder: String,
    val titleOrder: String,
    val releaseOrder: String,
    val updatedOrder: String,
    val ratingOrder: String,
    val watchCountOrder: String,
)
