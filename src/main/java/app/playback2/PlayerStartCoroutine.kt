package app.playback2

import database.PlaybackDaoCall
import database.PlaybackDaoImpl
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a database operation for the given value, then clears the view model's pending state.
 */
class PlayerStartCoroutine(
    val viewModel: PlayerViewModel,
    val startPositionMs: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the repository's dao is a PlaybackDaoImpl.
        val dao = viewModel.repository.dao as PlaybackDaoImpl
        R3.q_2.o(dao.db, PlaybackDaoCall(dao, startPositionMs, null, null, 2))
        // Cleared only after the database call; an exception there leaves pending state set.
        viewModel.pendingState.i(null)
    }
}
