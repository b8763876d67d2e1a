/*
 * Returns a Room flow of series titles for one provider that match the trimmed query as a LIKE
 * pattern. The flow re-runs whenever the series table changes.
 */
package app.sync

import androidx.room.coroutines.createFlow
import app.data.dao.SeriesDataSource
import app.data.dao.TitleSearchStatement
import kotlinx.coroutines.flow.Flow
import repository.SeriesCatalogRepository

class LibrarySearchQuery(
    private val handler: SeriesCatalogRepository,
    private val providerId: Long,
    private val query: String
) {
    operator fun invoke(): Flow<*> {
        val seriesDataSource = handler.dao as SeriesDataSource
        val likeQuery = SeriesCatalogRepository.toLikePattern(query.trim())
        return createFlow(seriesDataSource.db, false, arrayOf("series"), TitleSearchStatement(providerId, likeQuery, 8))
    }

}
