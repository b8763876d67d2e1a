/*
 * Holds the loaded series items, the loaded and total counts, and a flag for whether more can be
 * loaded.
 */
package app.series

internal data class SelectedSeriesCategorySnapshot(val items: List<SeriesItem>, val loadedCount: Int, val totalCount: Int, val canLoadMore: Boolean)
