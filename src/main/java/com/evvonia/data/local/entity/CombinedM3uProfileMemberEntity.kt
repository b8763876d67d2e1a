package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A provider in a combined M3U source (table `combined_m3u_profile_members`). */
@Entity(tableName = "combined_m3u_profile_members", primaryKeys = ["profile_id", "provider_id"])
data class CombinedM3uProfileMemberEntity(
    @ColumnInfo(name = "profile_id") val profileId: Long,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    val enabled: Boolean = true,
    val priority: Int = 0,
)
