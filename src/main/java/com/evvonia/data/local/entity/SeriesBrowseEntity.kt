package com.evvonia.data.local.entity

/** A series row as the library browse query reads it. */
data class SeriesBrowseEntity(
    val id: Long,
    val seriesId: Long,
    val providerSeriesId: String?,
    val name: String,
    val posterUrl: String?,
    val categoryId: Long?,
    val categoryName: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: Float,
    val lastModified: Long,
    val providerId: Long,
    val isAdult: Boolean,
    val isUserProtected: Boolean,
)
