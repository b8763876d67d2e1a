package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** How far one series category's page-by-page fetch got (table `series_category_hydration`). */
@Entity(tableName = "series_category_hydration", primaryKeys = ["provider_id", "category_id"])
data class SeriesCategoryHydrationEntity(
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "category_id") val categoryId: Long,
    @ColumnInfo(name = "hydrated_at") val hydratedAt: Long,
    @ColumnInfo(name = "item_count") val itemCount: Int,
    val status: String,
    val error: String? = null,
    @ColumnInfo(name = "total_items") val totalItems: Int = 0,
    @ColumnInfo(name = "reported_total") val reportedTotal: Int = 0,
    @ColumnInfo(name = "expected_total") val expectedTotal: Int = 0,
    @ColumnInfo(name = "page_size") val pageSize: Int = 0,
    val complete: Boolean = false,
    @ColumnInfo(name = "page_count") val pageCount: Int = 0,
    @ColumnInfo(name = "next_retry_at") val nextRetryAt: Long = 0L,
    val attempt: Int = 0,
    @ColumnInfo(name = "max_attempts") val maxAttempts: Int = 0,
    val note: String? = null,
)
