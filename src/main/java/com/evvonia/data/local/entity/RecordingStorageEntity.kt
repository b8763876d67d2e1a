package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Where recordings are written; one row (table `recording_storage`). */
@Entity(tableName = "recording_storage")
data class RecordingStorageEntity(
    @PrimaryKey val id: Long = 1L,
    @ColumnInfo(name = "tree_uri") val treeUri: String? = null,
    @ColumnInfo(name = "display_name") val displayName: String? = null,
    @ColumnInfo(name = "can_write") val canWrite: Boolean = false,
    @ColumnInfo(name = "available_bytes") val availableBytes: Long? = null,
    @ColumnInfo(name = "last_error") val lastError: String? = null,
    @ColumnInfo(name = "file_name_pattern") val fileNamePattern: String,
    @ColumnInfo(name = "retention_days") val retentionDays: Int,
    @ColumnInfo(name = "max_simultaneous_recordings") val maxSimultaneousRecordings: Int,
    @ColumnInfo(name = "updated_at_millis") val updatedAtMillis: Long,
)
