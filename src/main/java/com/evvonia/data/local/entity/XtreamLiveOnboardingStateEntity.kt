package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** How far the first live-channel import of an Xtream provider got (table `xtream_live_onboarding_state`). */
@Entity(tableName = "xtream_live_onboarding_state")
data class XtreamLiveOnboardingStateEntity(
    @PrimaryKey @ColumnInfo(name = "provider_id") val providerId: Long,
    val stage: String,
    @ColumnInfo(name = "completed_categories") val completedCategories: Int = 0,
    @ColumnInfo(name = "total_categories") val totalCategories: Int = 0,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0L,
)
