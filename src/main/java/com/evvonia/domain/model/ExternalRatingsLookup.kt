/*
 * What an external ratings lookup is keyed by: type, title, year, TMDB id.
 */
package com.evvonia.domain.model

data class ExternalRatingsLookup(
    val type: ContentType,
    val title: String,
    val year: String?,
    val tmdbId: Long?,
)
