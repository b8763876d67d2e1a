/*
 * Bundles a playback record with the display text, provider and category ids used to show it.
 */
package home

import com.evvonia.domain.model.PlaybackHistory

data class SavedHistoryUiModel(
    val history: PlaybackHistory,
    val title: String,
    val subtitle: String,
    val providerId: Long,
    val categoryId: Long?,
    val epgChannelId: String?,
    val launchIsVirtual: Boolean = false,
)
