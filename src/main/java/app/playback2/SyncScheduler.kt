/*
 * Starts the player's guide sync and supplies its fallback. startProgramSync cancels any running
 * sync job and launches a PeriodicSyncJob keyed by a new SyncRequest. fetchEpisodes loads the
 * short guide when that job finds no programs.
 */
package app.playback2

import androidx.lifecycle.viewModelScope
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.Result
import kotlinx.coroutines.launch

object SyncScheduler {
    // Loads the short guide of the stream; clears the programs when nothing is available.
    @JvmStatic
    suspend fun fetchEpisodes(viewModel: PlayerViewModel, accountId: Long, referenceId: String?, rangeWindow: Long, nowMs: Long) {
        // A window of zero or less clears the guide without making a request.
        if (rangeWindow <= 0L) {
            viewModel.clearPrograms()
            return
        }
        val result = viewModel.shortEpgRepository.getShortEpg(accountId, rangeWindow, referenceId, 12)
        // A failed result or null data is treated like an empty list and clears the guide;
        // otherwise the programs are sorted by ascending start time.
        val data = if (result is Result.Success) result.data else null
        val programs = data?.sortedBy { it.startTime } ?: emptyList()
        if (programs.isEmpty()) {
            viewModel.clearPrograms()
            return
        }
        viewModel.updatePrograms(nowMs, programs)
    }

    @JvmStatic
    fun startProgramSync(viewModel: PlayerViewModel, accountId: Long, sourceId: Long, libraryKey: String?, windowMs: Long) {
        viewModel.programSyncJob?.cancel()

        // For example, accountId 5 with sourceId 0, a null libraryKey and windowMs 0 starts no job
        // and clears the programs.
        if (accountId > 0L && (sourceId > 0L || libraryKey != null || windowMs > 0L)) {
            val syncRequest = SyncRequest(accountId, sourceId, windowMs, libraryKey)
            viewModel.programSyncJob = viewModel.viewModelScope.launch(block = PeriodicSyncJob(viewModel, accountId, sourceId, libraryKey, windowMs, syncRequest))
            return
        }
        viewModel.clearPrograms()
    }
}
