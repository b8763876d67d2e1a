package app.data.dao

import com.evvonia.data.local.entity.MovieCategoryHydrationEntity

/** Page-by-page fetch progress of movie categories (table `movie_category_hydration`). */
interface MovieCategoryHydrationDao {
    suspend fun upsert(hydration: MovieCategoryHydrationEntity)
}
