package app.sync

import androidx.room.coroutines.createFlow
import app.data.dao.MovieDataSourceImpl
import app.data.dao.TitleSearchStatement
import kotlinx.coroutines.flow.Flow

class MovieSearchQuery(
    private val handler: MovieRepository,
    private val providerId: Long,
    private val query: String
) {
    operator fun invoke(): Flow<*> {
        val movieDataSource = handler.database as MovieDataSourceImpl
        // Trimmed first, so surrounding spaces do not change the pattern.
        val likeQuery = MovieRepository.toLikePattern(query.trim())
        // Observes only the movies table and emits again when it changes.
        return createFlow(movieDataSource.db, false, arrayOf("movies"), TitleSearchStatement(providerId, likeQuery, 3))
    }

}
