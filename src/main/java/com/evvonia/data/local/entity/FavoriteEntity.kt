package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.evvonia.domain.model.ContentType

/**
 * A favourite (table `favorites`), or with a [groupId] a member of a custom group
 * (`virtual_groups`). [groupKey] is the group id or 0, so that the unique index treats "no group"
 * as one value.
 */
@Entity(
    tableName = "favorites",
    indices = [Index(value = ["provider_id", "content_id", "content_type", "group_key"], unique = true)],
)
data class FavoriteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "content_id") val contentId: Long,
    @ColumnInfo(name = "content_type") val contentType: ContentType,
    val position: Int = 0,
    @ColumnInfo(name = "group_id") val groupId: Long? = null,
    @ColumnInfo(name = "group_key") val groupKey: Long = groupId ?: 0L,
    @ColumnInfo(name = "added_at") val addedAt: Long = 0L,
)
