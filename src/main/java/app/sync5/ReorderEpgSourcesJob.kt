/*
 * Moves one EPG source a step later in a provider's priority order, using the assignments in the
 * current UI state, and then reloads the assignments. Failures other than cancellation go to the
 * coordinator's error reporter.
 */
package app.sync5

import app.epg.EpgRepository as EpgCoordinator
import java.util.concurrent.CancellationException

internal class ReorderEpgSourcesJob(
    private val coordinator: EpgCoordinator,
    private val providerId: Long,
    private val epgSourceId: Long,
) {
    suspend operator fun invoke() {
        try {
            val assignments = coordinator.uiState.value.assignmentsByChannel[providerId] ?: emptyList()
            val sorted = assignments.sortedBy { it.priority }
            val index = sorted.indexOfFirst { it.epgSourceId == epgSourceId }
            // Stops when the source is absent, as with no assignments, or when it is already last.
            // With priorities 1, 3, 5 and the source at 3, index is 1; the source then takes 5 and
            // the other takes 3.
            if (index == -1 || index >= sorted.lastIndex) return
            val current = sorted[index]
            val next = sorted[index + 1]
            // Swap the priorities of the source and the one after it.
            coordinator.epgRepository.updatePriorities(
                providerId,
                current.epgSourceId,
                next.priority,
                next.epgSourceId,
                current.priority
            )
            coordinator.refreshAssignments(providerId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            coordinator.reportError(e, "Failed to reorder EPG source")
        }
    }
}
