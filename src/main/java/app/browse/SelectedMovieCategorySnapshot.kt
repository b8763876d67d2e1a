/*
 * Holds the items shown for one selected movie category, along with its paging counts.
 */
package app.browse

data class SelectedMovieCategorySnapshot(val items: List<BrowseItem>, val loadedCount: Int, val totalCount: Int, val canLoadMore: Boolean)
