/*
 * A movie from a provider's catalogue, with its stream, its metadata and the user's state:
 * favourite, watchlist, protection, last watched time and progress.
 */
package com.evvonia.domain.model

data class Movie(
    val id: Long,
    val providerId: Long,
    val name: String,
    val streamUrl: String,
    val streamId: Long = 0L,
    val containerExtension: String? = null,
    val categoryId: Long? = null,
    val categoryName: String? = null,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val year: String? = null,
    val releaseDate: String? = null,
    val tmdbId: Long? = null,
    val rating: Float = 0f,
    val genre: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val castAndCrew: List<CastMember> = emptyList(),
    val castImageUrl: String? = null,
    val isFavorite: Boolean = false,
    val isInWatchlist: Boolean = false,
    val isAdult: Boolean = false,
    val isUserProtected: Boolean = false,
    val lastWatchedAt: Long = 0L,
    val durationSeconds: Int = 0,
    val watchProgress: Long = 0L,
) {
    /**
     * Another name for [name], so reading title always gives the same text.
     */
    val title: String
        get() = name
}
