package com.evvonia.domain.model

/**
 * The filter and sort a library starts with: every item, in library order.
 */
object LibraryBrowseDefaults {
    val FILTER_TYPE: LibraryFilterType = LibraryFilterType.ALL
    val SORT_BY: LibrarySortBy = LibrarySortBy.LIBRARY
}
