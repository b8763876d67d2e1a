package com.evvonia.domain.model

/**
 * Where downloads go. An empty [folderUri] means the app's own download folder; [isWritable]
 * and [availableBytes] (null: unknown) are measured.
 */
data class DownloadStorageConfig(
    val folderUri: String = "",
    val folderName: String = "",
    val outputDirectory: String? = null,
    val isWritable: Boolean = true,
    val availableBytes: Long? = null,
) {
    val treeUri: String?
        get() = folderUri.ifBlank { null }

    val displayName: String?
        get() = folderName.ifBlank { null }
}
