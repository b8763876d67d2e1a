/*
 * Maps one provider's series to a row of the Room table series, indexed on provider and category
 * for lookups, with a unique index so each pair of provider_id and series_id can occupy only one
 * row.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A series (table `series`). */
@Entity(
    tableName = "series",
    indices = [Index(value = ["provider_id", "category_id"]), Index(value = ["provider_id", "series_id"], unique = true)],
)
/**
 * Leaving id at 0 lets Room assign a new row id on insert, and that local id, not the provider's
 * seriesId, is what episodes store as series_id.
 */
data class SeriesEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "series_id") val seriesId: Long,
    @ColumnInfo(name = "provider_series_id") val providerSeriesId: String? = null,
    val name: String,
    @ColumnInfo(name = "poster_url") val posterUrl: String? = null,
    @ColumnInfo(name = "category_id") val categoryId: Long? = null,
    @ColumnInfo(name = "category_name") val categoryName: String? = null,
    val genre: String? = null,
    @ColumnInfo(name = "release_date") val releaseDate: String? = null,
    val rating: Float = 0f,
    @ColumnInfo(name = "last_modified") val lastModified: Long = 0L,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = false,
    @ColumnInfo(name = "is_user_protected") val isUserProtected: Boolean = false,
)
