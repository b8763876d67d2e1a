/*
 * Repeatedly loads one channel's guide programs for a range from 24 hours before to 6 hours after
 * now. Non-empty results go to the view model, and an empty list falls back to
 * SyncScheduler.fetchEpisodes. The loop stops once the view model's current sync request no longer
 * equals this job's request.
 */
package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Polls the program guide every 30 seconds while the request stays the current one.
class PeriodicSyncJob(
    private val viewModel: PlayerViewModel,
    private val accountId: Long,
    private val sourceId: Long,
    private val libraryKey: String?,
    private val windowMs: Long,
    private val request: SyncRequest,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val nowMs = System.currentTimeMillis()
            val lastFetchTime = nowMs - 86400000L
            val nextSyncTime = 21600000L + nowMs
            val epg = this.viewModel.epgRepository
            val programs = epg.getProgramsForChannel(this.accountId, this.sourceId, this.libraryKey, this.windowMs, lastFetchTime, nextSyncTime)
            // The check comes after the suspending fetch, so results for a replaced request are
            // dropped instead of overwriting the newer programs.
            if (this.viewModel.currentSyncRequest != this.request) {
                break
            }
            if (!programs.isEmpty()) {
                this.viewModel.updatePrograms(nowMs, programs)
            } else {
                SyncScheduler.fetchEpisodes(this.viewModel, this.accountId, this.libraryKey, this.windowMs, nowMs)
                if (this.viewModel.currentSyncRequest != this.request) {
                    break
                }
            }
            delay(30000L)
        }
    }
}
