/*
 * Collects the view model's recording updates through transformLatest, which cancels work for an
 * update once a newer one arrives, and passes results to TransportAction.
 */
package app.playback2

import kotlinx.coroutines.flow.transformLatest

class RecordingStatusObserver(private val owner: PlayerViewModel) {
    suspend fun run() {
        owner.recordingUpdates
            .transformLatest(PlayerTransform(3, 7, null))
            .collect(
                TransportAction(
                    owner,
                    17
                )
            )
    }
}
