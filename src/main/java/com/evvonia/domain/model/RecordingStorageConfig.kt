/*
 * Recording settings: folder, file name pattern, retention and concurrency limit.
 */
package com.evvonia.domain.model

data class RecordingStorageConfig(
    val treeUri: String?,
    val displayName: String?,
    val fileNamePattern: String,
    val retentionDays: Int,
    val maxSimultaneousRecordings: Int,
)
