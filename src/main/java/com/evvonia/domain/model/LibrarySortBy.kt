/*
 * The orders a movie or series library can be sorted in.
 */
package com.evvonia.domain.model

enum class LibrarySortBy { LIBRARY, TITLE, RELEASE, UPDATED, RATING, WATCH_COUNT }
