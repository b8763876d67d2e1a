/*
 * Records each channel that an XMLTV source lists, with one row per source and XMLTV channel id.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A channel listed by an XMLTV source (table `epg_channels`). */
@Entity(
    tableName = "epg_channels",
    indices = [Index(value = ["epg_source_id", "xmltv_channel_id"], unique = true)],
)
/**
 * The unique index is scoped to the source. Two sources can both list the same XMLTV id, but a
 * repeat within one source conflicts. normalizedName is its own column that the caller fills next
 * to displayName.
 */
data class EpgChannelEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "epg_source_id") val epgSourceId: Long,
    @ColumnInfo(name = "xmltv_channel_id") val xmltvChannelId: String,
    @ColumnInfo(name = "display_name") val displayName: String,
    @ColumnInfo(name = "normalized_name") val normalizedName: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String? = null,
)
