package com.evvonia.domain.model

/** One page of a movie or series library. */
data class LibraryBrowseQuery(
    val providerId: Long,
    val categoryId: Long?,
    val searchQuery: String,
    val filterBy: LibraryBrowseFilter,
    val sortBy: LibrarySortBy,
    val offset: Int,
    val limit: Int,
)

data class LibraryBrowseFilter(val type: LibraryFilterType)
