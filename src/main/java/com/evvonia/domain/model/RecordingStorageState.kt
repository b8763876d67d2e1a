package com.evvonia.domain.model

/** The recording folder as last checked: the settings and whether it can be written. */
data class RecordingStorageState(
    val treeUri: String?,
    val displayName: String?,
    val canWrite: Boolean,
    val availableBytes: Long?,
    val lastError: String?,
    val fileNamePattern: String,
    val retentionDays: Int,
    val maxSimultaneousRecordings: Int,
)
