package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Series
import kotlin.math.abs

/** Protected category under lock modes 1 and 2 whose id is not in [LibraryUiState.lockedCategoryIds]. */
internal fun LibraryUiState.isCategoryLocked(category: Category): Boolean =
    (category.isAdult || category.isUserProtected) &&
        lockMode in 1 until 3 &&
        abs(category.id) !in lockedCategoryIds

/** Protected category under lock mode 3 and above whose id is not in [LibraryUiState.lockedCategoryIds]. */
internal fun LibraryUiState.isCategoryHidden(category: Category): Boolean =
    (category.isAdult || category.isUserProtected) &&
        lockMode >= 3 &&
        abs(category.id) !in lockedCategoryIds

/** Protected series under lock modes 1 and 2 unless its category id is in [LibraryUiState.lockedCategoryIds]. */
internal fun LibraryUiState.isSeriesLocked(series: Series): Boolean {
    // Copied to a local so the null check and abs below see the same value.
    val categoryId = series.categoryId
    // With no category id, lockedCategoryIds cannot unlock the series, so a protected series stays
    // locked.
    return (series.isAdult || series.isUserProtected) &&
        lockMode in 1 until 3 &&
        (categoryId == null || abs(categoryId) !in lockedCategoryIds)
}
