package com.evvonia.data.local.entity

/** A movies row as the library browse query reads it. */
data class MovieBrowseEntity(
    val id: Long,
    val streamId: Long,
    val name: String,
    val posterUrl: String?,
    val categoryId: Long?,
    val categoryName: String?,
    val streamUrl: String,
    val containerExtension: String?,
    val genre: String?,
    val releaseDate: String?,
    val durationSeconds: Int,
    val rating: Float,
    val year: String?,
    val providerId: Long,
    val watchProgress: Long,
    val lastWatchedAt: Long,
    val isAdult: Boolean,
    val isUserProtected: Boolean,
    val addedAt: Long,
)
