/*
 * Runs as a suspending no-argument function whose steps must stay in order: the insert finishes
 * before the count is read, so the count includes this page's movies, and the public fields are
 * set before the upsert.
 */
package app.sync

import com.evvonia.data.local.entity.MovieCategoryHydrationEntity
import com.evvonia.data.remote.stalker.StalkerPage
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.first

/**
 * Stores the movies of one category page, then records a successful hydration row
 * for the category. [movieCount] and [hydration] hold the outcome once run.
 */
class CategoryHydrationJob(
    private val movieCategoryDao: MovieCategoryDao,
    private val hydrationDao: MovieCategoryHydrationDao,
    private val providerId: Long,
    private val categoryMovies: ArrayList<MovieCategoryEntity>,
    private val categoryId: Long,
    private val hydratedAt: Long,
    private val response: Result.Success<StalkerPage>,
    private val complete: Boolean
) : suspend () -> Unit {
    var movieCount = 0
        private set
    var hydration: MovieCategoryHydrationEntity? = null
        private set

    override suspend fun invoke() {
        movieCategoryDao.insertCategoryMovies(providerId, categoryMovies)
        // first() takes only the current emission of the observed count, so the job does not keep
        // collecting the flow.
        val count = movieCategoryDao.observeMovieCount(providerId, categoryId).first()
        movieCount = count
        // The page's totalItems fills three arguments, and the trailing values are constants
        // passed by position.
        val entity = MovieCategoryHydrationEntity(
            providerId,
            categoryId,
            hydratedAt,
            count,
            "SUCCESS",
            null,
            response.data.totalItems,
            response.data.totalItems,
            response.data.totalItems,
            response.data.pageSize,
            complete,
            response.data.pageCount,
            0L,
            0,
            3,
            null
        )
        // This is set before the upsert, so if the upsert throws, hydration still holds a row that
        // was not stored.
        hydration = entity
        hydrationDao.upsert(entity)
    }
}
