package app.guide

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The conflict sheet's "Record anyway" (ViewModelActions 3): the programme the guide asked about is
 * scheduled beside the recordings it overlaps, and the question is closed.
 */
@Suppress("UNUSED_PARAMETER")
class ResolveRecordingConflict(
    private val viewModel: LiveTvViewModel,
    private val conflict: RecordingConflictInfo,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.recordingManager.schedule(conflict.pendingRequest)
        viewModel.resetFilterState()
    }
}
