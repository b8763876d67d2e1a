package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** Progress of an Xtream catalogue-index job, per provider and section (table `xtream_index_jobs`). */
@Entity(tableName = "xtream_index_jobs", primaryKeys = ["provider_id", "section"])
data class XtreamIndexJobEntity(
    @ColumnInfo(name = "provider_id") val providerId: Long,
    val section: String,
    val state: String,
    @ColumnInfo(name = "completed_categories") val completedCategories: Int = 0,
    @ColumnInfo(name = "total_categories") val totalCategories: Int = 0,
    @ColumnInfo(name = "indexed_rows") val indexedRows: Int = 0,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0L,
)
