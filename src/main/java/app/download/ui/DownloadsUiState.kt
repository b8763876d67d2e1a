/*
 * Immutable screen state replaced through copy; isLoading stays true until the first download list
 * arrives, and pendingDelete marks the item awaiting confirmation.
 */
package app.download.ui

import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadStorageConfig

data class DownloadsUiState(
    val downloads: List<DownloadItem> = emptyList(),
    val isLoading: Boolean = true,
    val storage: DownloadStorageConfig = DownloadStorageConfig(),
    val userMessage: String? = null,
    val pendingDelete: DownloadItem? = null
)
