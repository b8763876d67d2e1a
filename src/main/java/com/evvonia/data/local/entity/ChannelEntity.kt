/*
 * Stores live channels one per row in `channels`. Three indices back it: one for lookup by
 * provider and category, one by logical group, and a unique one that allows a provider's stream id
 * only once.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A live channel (table `channels`). */
@Entity(
    tableName = "channels",
    indices = [
        Index(value = ["provider_id", "category_id"]),
        Index(value = ["logical_group_id"]),
        Index(value = ["provider_id", "stream_id"], unique = true),
    ],
)
data class ChannelEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "stream_id") val streamId: Long,
    val name: String,
    @ColumnInfo(name = "logo_url") val logoUrl: String? = null,
    @ColumnInfo(name = "group_title") val groupTitle: String? = null,
    @ColumnInfo(name = "category_id") val categoryId: Long? = null,
    @ColumnInfo(name = "category_name") val categoryName: String? = null,
    @ColumnInfo(name = "stream_url") val streamUrl: String,
    @ColumnInfo(name = "epg_channel_id") val epgChannelId: String? = null,
    val number: Int = 0,
    @ColumnInfo(name = "catch_up_supported") val catchUpSupported: Boolean = false,
    @ColumnInfo(name = "catch_up_days") val catchUpDays: Int = 0,
    val catchUpSource: String? = null,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = false,
    @ColumnInfo(name = "is_user_protected") val isUserProtected: Boolean = false,
    @ColumnInfo(name = "logical_group_id") val logicalGroupId: String = "",
    @ColumnInfo(name = "error_count") val errorCount: Int = 0,
)
