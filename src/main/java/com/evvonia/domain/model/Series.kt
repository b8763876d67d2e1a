/*
 * Holds one series of a provider's catalogue, with its identity, artwork, metadata and flags;
 * every field but id, providerId and name has a default, and seasons start empty.
 */
package com.evvonia.domain.model

data class Series(
    val id: Long,
    val providerId: Long,
    val name: String,
    val categoryId: Long? = null,
    val categoryName: String? = null,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val genre: String? = null,
    val releaseDate: String? = null,
    val rating: Float = 0f,
    val isFavorite: Boolean = false,
    val isAdult: Boolean = false,
    val isUserProtected: Boolean = false,
    val seasons: List<Season> = emptyList(),
    val plot: String? = null,
    val cast: String? = null,
)
