/*
 * Builds the merged category list in a fixed order: the category with id -999 if present, the
 * other custom categories, a synthesized "All Channels" entry, then every type category. For
 * example, type counts of 3 and 5 give All Channels a count of 8.
 */
package app.sync5

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType

fun combineCategories(
    allTypeCategories: List<Category>,
    customCategories: List<Category>
): List<Category> = buildList {
    val favoritesCategory = customCategories.firstOrNull { it.id == -999L }
    if (favoritesCategory != null) add(favoritesCategory)
    val nonSpecialExisting = customCategories.filterNot { it.id == -999L }
    addAll(nonSpecialExisting)
    val countAllChannels = allTypeCategories.sumOf { category: Category -> category.count }
    val allChannelsCategory = Category(
        name = "All Channels",
        id = -1_000_000L,
        contentType = ContentType.LIVE,
        count = countAllChannels
    )
    add(allChannelsCategory)
    addAll(allTypeCategories)
}
