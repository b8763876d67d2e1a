package app.sync5

import app.epg.EpgRepository
import com.evvonia.domain.model.Result
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/*
 * The EPG-source actions that the settings rows launch (EpgSourceToggleHandler,
 * SourceRecordingLauncher, ProviderActionLambda2): each runs once in the ViewModel's scope and
 * reports a failure as the status message. The trailing continuation argument of each constructor is
 * the one the lowered callers pass (always null).
 */

/** Turns source [epgSourceId] on or off (the row's switch). */
@Suppress("UNUSED_PARAMETER")
class EnableEpgSourceJob(
    private val coordinator: EpgRepository,
    private val epgSourceId: Long,
    private val enabled: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = report(coordinator, "Failed to change the EPG source") {
        coordinator.epgRepository.setEnabled(epgSourceId, enabled)
    }
}

/** Imports source [epgSourceId]'s guide again. */
@Suppress("UNUSED_PARAMETER")
class RefreshEpgSourceJob(
    private val coordinator: EpgRepository,
    private val epgSourceId: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.state.update { it.copy(statusMessage = "Refreshing EPG source…") }
        report(coordinator, "Failed to refresh the EPG source", done = "EPG source refreshed") {
            coordinator.epgRepository.refreshSource(epgSourceId)
        }
    }
}

/** Clears source [epgSourceId]: the source, its guide and its assignments go. */
@Suppress("UNUSED_PARAMETER")
class ClearEpgSourceJob(
    private val coordinator: EpgRepository,
    private val epgSourceId: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = report(coordinator, "Failed to clear the EPG source", done = "EPG source cleared") {
        coordinator.epgRepository.delete(epgSourceId)
        // The source left every provider it was assigned to.
        coordinator.state.value.epgAssignments.keys.forEach { coordinator.refresh(it) }
        Result.success(Unit)
    }
}

/** Takes source [epgSourceId] off provider [providerId] (ProviderEpgSection's remove). */
@Suppress("UNUSED_PARAMETER")
class UnassignEpgSourceJob(
    private val coordinator: EpgRepository,
    private val providerId: Long,
    private val epgSourceId: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = report(coordinator, "Failed to unassign EPG source") {
        coordinator.epgRepository.unassign(providerId, epgSourceId).also { if (it !is Result.Error) coordinator.refresh(providerId) }
    }
}

private suspend fun report(coordinator: EpgRepository, failure: String, done: String? = null, action: suspend () -> Result<*>) {
    try {
        when (val result = action()) {
            is Result.Error -> coordinator.state.update { it.copy(statusMessage = result.message) }
            else -> if (done != null) coordinator.state.update { it.copy(statusMessage = done) }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        coordinator.logFailure(e, failure)
    }
}
