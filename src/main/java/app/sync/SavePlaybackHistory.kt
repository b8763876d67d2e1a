/*
 * Stores a playback history record through the repository's playback store, then syncs the status
 * of the content it refers to; the sync runs only after the save returns without throwing.
 */
package app.sync

import app.data.mapper.toPlaybackHistoryEntity
import com.evvonia.domain.model.PlaybackHistory
import repository.PlaybackHistoryRepositoryImpl

class SavePlaybackHistory(
    val repository: PlaybackHistoryRepositoryImpl,
    val history: PlaybackHistory
) {
    suspend operator fun invoke() {
        repository.playbackRepository.savePlaybackHistory(
            history.toPlaybackHistoryEntity()
        )
        repository.syncContentStatus(history.contentId, history.contentType, history.providerId)
    }
}
