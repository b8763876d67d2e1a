/*
 * Holds guide programmes read from XMLTV sources. They are indexed by source, XMLTV channel and
 * start time, so one channel's programmes from one source can be range-read by start.
 */
package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A programme from an XMLTV source (table `epg_programmes`); [epgSourceId] is the EPG source it
 * came from.
 */
@Entity(
    tableName = "epg_programmes",
    indices = [Index(value = ["epg_source_id", "xmltv_channel_id", "start_time"])],
)
data class EpgProgrammeEntity(
    @ColumnInfo(name = "epg_source_id") val epgSourceId: Long,
    @ColumnInfo(name = "xmltv_channel_id") val xmltvChannelId: String,
    @ColumnInfo(name = "start_time") val startTime: Long,
    @ColumnInfo(name = "end_time") val endTime: Long,
    val title: String,
    val description: String = "",
    val subtitle: String? = null,
    val image: String? = null,
    val icon: String? = null,
    val rating: String? = null,
    val category: String? = null,
    val language: String? = null,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
)
