/*
 * Holds one immutable snapshot of the program guide screen: provider labels, category and filter
 * choices, the loaded channels with their programs keyed by string, loading and error flags, guide
 * time bounds, recording feedback and the preview player's status. Callers never mutate a state;
 * they derive the next one by copying, either with Kotlin's named-argument copy or with the static
 * mask-driven copy for Java callers. That static copy decides field by field whether to keep the
 * old value or take the supplied one.
 */
package app.guide

import app.playback.PlaybackEngine
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

data class EpgUiState(
    @JvmField val currentProviderName: String?,
    @JvmField val providerSourceLabel: String?,
    @JvmField val providerArchiveSummary: String?,
    @JvmField val combinedProfileId: Long?,
    @JvmField val categories: List<Category>,
    @JvmField val selectedCategoryId: Long,
    @JvmField val programSearchQuery: String,
    @JvmField val showScheduledOnly: Boolean,
    @JvmField val selectedChannelMode: GuideChannelMode,
    @JvmField val selectedDensity: GuideDensity,
    @JvmField val parentalControlLevel: Int,
    @JvmField val showFavoritesOnly: Boolean,
    @JvmField val favoriteChannelIds: Set<Long>,
    @JvmField val channels: List<Channel>,
    @JvmField val programsByChannel: Map<String, List<Program>>,
    @JvmField val isInitialLoading: Boolean,
    @JvmField val isRefreshing: Boolean,
    @JvmField val error: String?,
    @JvmField val totalChannelCount: Int,
    @JvmField val channelsWithSchedule: Int,
    @JvmField val failedScheduleCount: Int,
    @JvmField val lastUpdatedAt: Long?,
    @JvmField val isGuideStale: Boolean,
    @JvmField val guideAnchorTime: Long,
    @JvmField val guideWindowStart: Long,
    @JvmField val guideWindowEnd: Long,
    @JvmField val recordingMessage: String?,
    @JvmField val pendingRecordingConflict: RecordingConflictInfo?,
    @JvmField val hasMoreChannels: Boolean,
    @JvmField val previewPlayerEngine: PlaybackEngine?,
    @JvmField val isPreviewLoading: Boolean,
    @JvmField val previewErrorMessage: String?,
    @JvmField val previewChannelId: Long?,) {
    // Shared by every instance; nothing here depends on a particular state.
    companion object {
        /**
         * Read from the wall clock once, when the companion is first initialized, and the same for
         * every state created afterwards.
         */
        val createdAtMillis: Long = System.currentTimeMillis()

        /**
         * The copy the Java pieces call (Kotlin's own masked copy is synthetic): bit i of the masks
         * (field i < 32 in [mask0], the rest in [mask1]) is set when field i keeps its value.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            s: EpgUiState,
            v0: String?,
            v1: String?,
            v2: String?,
            v3: Long?,
            v4: List<Category>?,
            v5: Long?,
            v6: String?,
            v7: Boolean?,
            v8: GuideChannelMode?,
            v9: GuideDensity?,
            v10: Int?,
            v11: Boolean?,
            v12: Set<Long>?,
            v13: List<Channel>?,
            v14: Map<String, List<Program>>?,
            v15: Boolean?,
            v16: Boolean?,
            v17: String?,
            v18: Int?,
            v19: Int?,
            v20: Int?,
            v21: Long?,
            v22: Boolean?,
            v23: Long?,
            v24: Long?,
            v25: Long?,
            v26: String?,
            v27: RecordingConflictInfo?,
            v28: Boolean?,
            v29: PlaybackEngine?,
            v30: Boolean?,
            v31: String?,
            v32: Long?,
            mask0: Int,
            mask1: Int,
        ): EpgUiState {
            // Picks the bit for field i from the right mask and tests it, e.g. with mask0 = 0b101
            // fields 0 and 2 keep their values while field 1 takes v1; for i = 33 the test is
            // mask1 shr 1. A cleared bit on a non-null field with a null argument makes its cast
            // fail with an exception, while a null argument on a nullable field such as error
            // clears it.
            fun keeps(i: Int) = (if (i < 32) mask0 shr i else mask1 shr (i - 32)) and 1 != 0
            // Arguments must stay in constructor order with index i matching field i, since a
            // shifted index would route one field's mask bit and value into another. The generic
            // casts such as List<Category> cannot be checked at runtime, which is why the
            // unchecked warning is suppressed.
            return EpgUiState(
            if (keeps(0)) s.currentProviderName else v0 as String?,
            if (keeps(1)) s.providerSourceLabel else v1 as String?,
            if (keeps(2)) s.providerArchiveSummary else v2 as String?,
            if (keeps(3)) s.combinedProfileId else v3 as Long?,
            if (keeps(4)) s.categories else v4 as List<Category>,
            if (keeps(5)) s.selectedCategoryId else v5 as Long,
            if (keeps(6)) s.programSearchQuery else v6 as String,
            if (keeps(7)) s.showScheduledOnly else v7 as Boolean,
            if (keeps(8)) s.selectedChannelMode else v8 as GuideChannelMode,
            if (keeps(9)) s.selectedDensity else v9 as GuideDensity,
            if (keeps(10)) s.parentalControlLevel else v10 as Int,
            if (keeps(11)) s.showFavoritesOnly else v11 as Boolean,
            if (keeps(12)) s.favoriteChannelIds else v12 as Set<Long>,
            if (keeps(13)) s.channels else v13 as List<Channel>,
            if (keeps(14)) s.programsByChannel else v14 as Map<String, List<Program>>,
            if (keeps(15)) s.isInitialLoading else v15 as Boolean,
            if (keeps(16)) s.isRefreshing else v16 as Boolean,
            if (keeps(17)) s.error else v17 as String?,
            if (keeps(18)) s.totalChannelCount else v18 as Int,
            if (keeps(19)) s.channelsWithSchedule else v19 as Int,
            if (keeps(20)) s.failedScheduleCount else v20 as Int,
            if (keeps(21)) s.lastUpdatedAt else v21 as Long?,
            if (keeps(22)) s.isGuideStale else v22 as Boolean,
            if (keeps(23)) s.guideAnchorTime else v23 as Long,
            if (keeps(24)) s.guideWindowStart else v24 as Long,
            if (keeps(25)) s.guideWindowEnd else v25 as Long,
            if (keeps(26)) s.recordingMessage else v26 as String?,
            if (keeps(27)) s.pendingRecordingConflict else v27 as RecordingConflictInfo?,
            if (keeps(28)) s.hasMoreChannels else v28 as Boolean,
            if (keeps(29)) s.previewPlayerEngine else v29 as PlaybackEngine?,
            if (keeps(30)) s.isPreviewLoading else v30 as Boolean,
            if (keeps(31)) s.previewErrorMessage else v31 as String?,
            if (keeps(32)) s.previewChannelId else v32 as Long?,
            )
        }
    }
}
