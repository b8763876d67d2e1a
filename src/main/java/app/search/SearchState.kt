package app.search

import com.evvonia.domain.model.Series

/** A library search's outcome: the matching titles, or none asked for. */
sealed interface SearchState

data class SearchResults(val items: List<Series>) : SearchState

data object SearchIdle : SearchState
