package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A past search (table `search_history`); [scope] is a SearchHistoryScope name. */
@Entity(tableName = "search_history", indices = [Index(value = ["scope", "created_at"])])
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val query: String,
    val scope: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
)
