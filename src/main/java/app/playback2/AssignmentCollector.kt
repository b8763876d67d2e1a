package app.playback2

import app.epg.EpgRepository
import com.evvonia.domain.model.ProviderEpgSourceAssignment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Keeps one provider's EPG-source assignments in the settings state as the database changes
 * (LoadEpgAssignmentsJob collects them into it; [kind] 1 is the only one it builds).
 */
@Suppress("UNUSED_PARAMETER")
class AssignmentCollector(
    private val coordinator: EpgRepository,
    private val providerId: Long,
    kind: Int,
) : FlowCollector<List<ProviderEpgSourceAssignment>> {
    override suspend fun emit(value: List<ProviderEpgSourceAssignment>) {
        coordinator.state.update { it.copy(epgAssignments = it.epgAssignments + (providerId to value)) }
    }
}
