/*
 * Which items a movie or series library shows.
 */
package com.evvonia.domain.model

enum class LibraryFilterType {
    ALL,
    FAVORITES,
    IN_PROGRESS,
    UNWATCHED,
    TOP_RATED,
    RECENTLY_UPDATED,
}
