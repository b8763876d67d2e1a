package app.data.dao

import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity

/** Page-by-page fetch progress of series categories (table `series_category_hydration`). */
interface SeriesCategoryHydrationDao {
    /** The row of provider [first] and category [second], or null. */
    suspend fun getCategoryByRange(first: Long, second: Long): SeriesCategoryHydrationEntity?

    suspend fun saveCategoryHydration(hydration: SeriesCategoryHydrationEntity)
}
