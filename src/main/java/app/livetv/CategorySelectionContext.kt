/*
 * Holds the category list together with the default, last-visited, pinned and hidden category data
 * used when picking a category.
 */
package app.livetv

import com.evvonia.domain.model.Category

internal data class CategorySelectionContext(
  val categories: List<Category>,
  val defaultCategoryId: Long?,
  val lastVisitedCategoryId: Long?,
  val pinnedCategoryIds: Set<Long>,
  val hiddenLiveCategories: List<Category>,
) {
  fun copyWithCategories(categories: List<Category>): CategorySelectionContext =
    copy(categories = categories)
}
