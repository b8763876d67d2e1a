package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.evvonia.domain.model.ContentType

/** A custom favourites group (table `virtual_groups`). */
@Entity(tableName = "virtual_groups", indices = [Index(value = ["provider_id", "content_type"])])
data class VirtualGroupEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    val name: String,
    @ColumnInfo(name = "icon_emoji") val iconEmoji: String? = null,
    val position: Int = 0,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0L,
    @ColumnInfo(name = "content_type") val contentType: ContentType,
)
