package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** An EPG source assigned to a provider, with its priority (table `provider_epg_sources`). */
@Entity(tableName = "provider_epg_sources", primaryKeys = ["provider_id", "epg_source_id"])
data class ProviderEpgSourceEntity(
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "epg_source_id") val epgSourceId: Long,
    val priority: Int = 0,
    val enabled: Boolean = true,
)
