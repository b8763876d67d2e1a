/*
 * One Stalker fetch request: category, optional hydration data and page number.
 */
package app.sync2

import com.evvonia.data.local.entity.CategoryEntity

data class StalkerCategoryFetchAttempt(
    val category: CategoryEntity,
    val hydration: app.sync2.HydrationData?,
    val nextPage: Int
)
