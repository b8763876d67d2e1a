package app.guide

import app.playback.PlaybackEngine
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

/**
 * Snapshot of the guide screen. Preview fields are changed through copy, so each update yields a
 * new instance.
 */
data class EpgUiState(
    val currentProviderName: String?,
    val providerSourceLabel: String?,
    val providerArchiveSummary: String?,
    val combinedProfileId: Long?,
    val categories: List<Category>,
    val selectedCategoryId: Long,
    val programSearchQuery: String,
    val showScheduledOnly: Boolean,
    val selectedChannelMode: ChannelMode,
    val selectedDensity: GuideDensity,
    val parentalControlLevel: Int,
    val showFavoritesOnly: Boolean,
    val favoriteChannelIds: Set<Long>,
    val channels: List<Channel>,
    val programsByChannel: Map<Long, List<Program>>,
    val isInitialLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    val totalChannelCount: Int,
    val channelsWithSchedule: Int,
    val failedScheduleCount: Int,
    val lastUpdatedAt: Long?,
    val isGuideStale: Boolean,
    val guideAnchorTime: Long,
    val guideWindowStart: Long,
    val guideWindowEnd: Long,
    val recordingMessage: String?,
    val pendingRecordingConflict: RecordingConflictInfo?,
    val hasMoreChannels: Boolean,
    val previewPlayerEngine: PlaybackEngine?,
    val isPreviewLoading: Boolean,
    val previewErrorMessage: String?,
    val previewChannelId: Long?,
) {
    companion object {
        /**
         * Set once when the class is first initialized, not per instance, so every EpgUiState
         * shares this value.
         */
        val createdAtMillis: Long = System.currentTimeMillis()
    }
}
