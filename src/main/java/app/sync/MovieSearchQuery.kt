/*
 * Returns a Room flow of movie titles for one provider that match the trimmed query as a LIKE
 * pattern. The flow re-runs whenever the movies table changes.
 */
package app.sync

import androidx.room.coroutines.createFlow
import app.data.dao.MovieDataSource
import app.data.dao.TitleSearchStatement
import kotlinx.coroutines.flow.Flow
import repository.MovieCatalogRepository

class MovieSearchQuery(
    private val handler: MovieCatalogRepository,
    private val providerId: Long,
    private val query: String
) {
    operator fun invoke(): Flow<*> {
        val movieDataSource = handler.movieDao as MovieDataSource
        val likeQuery = MovieCatalogRepository.toLikePattern(query.trim())
        return createFlow(movieDataSource.db, false, arrayOf("movies"), TitleSearchStatement(providerId, likeQuery, 3))
    }

}
