package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-channel player preferences (table `channel_preferences`). */
@Entity(tableName = "channel_preferences")
data class ChannelPreferenceEntity(
    @PrimaryKey @ColumnInfo(name = "channel_id") val channelId: Long,
    @ColumnInfo(name = "aspect_ratio") val aspectRatio: String? = null,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0L,
)
