/*
 * Carries continue-watching history and recently watched live channels as one emission.
 */
package home

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.PlaybackHistory

data class SavedHistorySnapshot(
    val continueWatching: List<PlaybackHistory>,
    val recentLive: List<Channel>,
)
