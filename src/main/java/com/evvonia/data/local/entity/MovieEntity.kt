/*
 * Stores VOD movies one per row in `movies`. Each row joins catalogue fields from the provider
 * with local viewing state: watch progress, last watched time and watch count.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A VOD movie (table `movies`). */
@Entity(
    tableName = "movies",
    indices = [Index(value = ["provider_id", "category_id"]), Index(value = ["provider_id", "stream_id"], unique = true)],
)
/**
 * The unique (provider_id, stream_id) index keys a movie by its provider stream. Stream id 42
 * under two providers therefore gives two rows, while a second 42 under one provider conflicts.
 * The (provider_id, category_id) index covers per-category lookups. categoryName is stored on the
 * row beside categoryId. MovieBrowseEntity reads these columns except watchCount.
 */
data class MovieEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "stream_id") val streamId: Long,
    val name: String,
    @ColumnInfo(name = "poster_url") val posterUrl: String? = null,
    @ColumnInfo(name = "category_id") val categoryId: Long? = null,
    @ColumnInfo(name = "category_name") val categoryName: String? = null,
    @ColumnInfo(name = "stream_url") val streamUrl: String,
    @ColumnInfo(name = "container_extension") val containerExtension: String? = null,
    val genre: String? = null,
    @ColumnInfo(name = "release_date") val releaseDate: String? = null,
    @ColumnInfo(name = "duration_seconds") val durationSeconds: Int = 0,
    val rating: Float = 0f,
    val year: String? = null,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "watch_progress") val watchProgress: Long = 0L,
    @ColumnInfo(name = "last_watched_at") val lastWatchedAt: Long = 0L,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = false,
    @ColumnInfo(name = "is_user_protected") val isUserProtected: Boolean = false,
    @ColumnInfo(name = "added_at") val addedAt: Long = 0L,
    @ColumnInfo(name = "watch_count") val watchCount: Int = 0,
)
