package app.sync

import androidx.room.coroutines.createFlow
import app.data.dao.SeriesDataSourceImpl
import app.data.dao.TitleSearchStatement
import kotlinx.coroutines.flow.Flow

class LibrarySearchQuery(
    private val handler: SeriesRepository,
    private val providerId: Long,
    private val query: String
) {
    operator fun invoke(): Flow<*> {
        val seriesDataSource = handler.database as SeriesDataSourceImpl
        // Trimmed first, so surrounding spaces do not change the pattern.
        val likeQuery = SeriesRepository.toLikePattern(query.trim())
        // Observes only the series table and emits again when it changes.
        return createFlow(seriesDataSource.db, false, arrayOf("series"), TitleSearchStatement(providerId, likeQuery, 8))
    }

}
