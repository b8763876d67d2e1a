package app.series

import com.evvonia.domain.model.Series

/** A page of the series library browse query: the series loaded so far from [offset], and the count of all of them. */
data class SeriesPage(val items: List<Series>, val offset: Int, val totalCount: Int, val hasMore: Boolean)
