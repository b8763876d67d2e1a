/*
 * Assigns an EPG source under the given day key. Its priority is one above the highest priority
 * already held in the UI state for that key. On success it refreshes that key; on an error result
 * it posts the error message as the status message.
 */
package app.sync5

import com.evvonia.domain.model.ProviderEpgSourceAssignment
import com.evvonia.domain.model.Result
import app.epg.EpgRepository as EpgSourceRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AssignEpgSourceJob(
    private val repository: EpgSourceRepository,
    private val day: Long,
    private val sourceId: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // New assignments go after the highest existing priority.
            val priority =
                (repository.uiStateFlow.value
                    .epgAssignments[day]
                    .orEmpty()
                    .maxOfOrNull { assignment: ProviderEpgSourceAssignment -> assignment.priority } ?: 0) + 1
            // Worked example: existing priorities 1 and 3 give 4, and no assignments for the key
            // give 0 + 1 = 1.
            when (val r = repository.epgRepository.assign(day, sourceId, priority)) {
                is Result.Error -> repository.uiStateFlow.update { it.copy(statusMessage = r.message) }
                else -> repository.refresh(day)
            }
        } catch (e: CancellationException) {
            // Cancellation propagates unchanged rather than being logged as a failure.
            throw e
        } catch (e: Exception) {
            // Other exceptions are only logged, so the UI state and status message stay as they
            // were.
            EpgSourceRepository.log(repository, e, "Failed to assign EPG source")
        }
    }
}
