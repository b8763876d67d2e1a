/*
 * Collects a provider's EPG assignments into an AssignmentCollector until cancelled. Any failure
 * while loading or collecting goes to the coordinator's error reporter.
 */
package app.sync5

import app.epg.EpgRepository as EpgCoordinator
import app.playback2.AssignmentCollector
import java.util.concurrent.CancellationException

internal class LoadEpgAssignmentsJob(
    private val coordinator: EpgCoordinator,
    private val providerId: Long,
) {
    suspend operator fun invoke() {
        try {
            val ret = coordinator.epgRepository.observeAssignments(providerId)
            ret.collect(AssignmentCollector(coordinator, providerId, 1))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            coordinator.reportError(e, "Failed to load EPG assignments")
        }
    }
}
