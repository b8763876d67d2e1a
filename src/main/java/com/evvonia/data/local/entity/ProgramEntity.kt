package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A provider EPG programme (table `programs`); [channelId] is the channel's EPG key. */
@Entity(tableName = "programs", indices = [Index(value = ["provider_id", "channel_id", "start_time"])])
data class ProgramEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "provider_id") val providerId: Long,
    @ColumnInfo(name = "channel_id") val channelId: String,
    val title: String,
    val description: String = "",
    @ColumnInfo(name = "start_time") val startTime: Long,
    @ColumnInfo(name = "end_time") val endTime: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0L,
)
