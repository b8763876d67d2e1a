package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** Where a provider channel takes its guide from (table `channel_epg_mappings`). */
@Entity(tableName = "channel_epg_mappings", primaryKeys = ["provider_id", "provider_channel_id"])
data class ChannelEpgMappingEntity(
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "provider_channel_id") val providerChannelId: Long,
    @ColumnInfo(name = "source_type") val sourceType: String,
    @ColumnInfo(name = "epg_source_id") val epgSourceId: Long? = null,
    @ColumnInfo(name = "xmltv_channel_id") val xmltvChannelId: String? = null,
)
