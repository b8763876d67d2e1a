/*
 * Refreshes the repository every 30 seconds forever, waiting 30 seconds before the first refresh.
 */
package app.sync

import kotlinx.coroutines.delay

class RetryLoop(
    private val repository: PlaybackHistoryRepository
) {
    suspend fun run() {
        delay(30000L)
        while (true) {
            repository.refresh()
            delay(30000L)
        }
    }

}
