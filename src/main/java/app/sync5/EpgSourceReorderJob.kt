/*
 * Moves one EPG source a single step earlier in its provider's list by exchanging stored
 * priorities with its neighbour. It then reloads that provider so the repository state shows the
 * new order.
 */
package app.sync5

import app.epg.EpgRepository
import repository.EpgSourceRepository
import java.util.concurrent.CancellationException

// Moves an EPG source one place up by swapping priorities with the source before it.
internal class EpgSourceReorderJob(
    private val epgSourceManager: EpgRepository,
    private val providerId: Long,
    private val epgSourceId: Long,
) {
    suspend operator fun invoke() {
        try {
            val sources = epgSourceManager.state.value.sourcesByProvider[providerId]
                .orEmpty()
                .sortedWith(SortComparator(1))
            val index = sources.indexOfFirst { it.epgSourceId == epgSourceId }
            // Index 0 (already first) and -1 (id not found, or the provider has no sources) leave
            // everything unchanged.
            if (index > 0) {
                val current = sources[index]
                val previous = sources[index - 1]
                (epgSourceManager.sourceRepository as EpgSourceRepository)
                    .reorder(providerId, current.epgSourceId, previous.priority, previous.epgSourceId, current.priority)
                epgSourceManager.refreshProvider(providerId)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; other failures are only
            // logged.
            throw e
        } catch (e: Exception) {
            epgSourceManager.logFailure(e, "Failed to reorder EPG source")
        }
    }
}
