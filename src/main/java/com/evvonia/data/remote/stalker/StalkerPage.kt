package com.evvonia.data.remote.stalker

/** One page of a portal listing: [pageCount] pages of [pageSize] hold [totalItems] items. */
data class StalkerPage(
    val totalItems: Int,
    val pageSize: Int,
    val pageCount: Int,
    val page: Int,
    val entries: List<StalkerEntry>,
)
