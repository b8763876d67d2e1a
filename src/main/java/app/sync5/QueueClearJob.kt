/*
 * Mirrors the repository's queueFlow into the shared EpgState through UiStateCollector with 13.
 * collect suspends until the flow ends or the calling coroutine is cancelled.
 */
package app.sync5

import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.sync5.EpgState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class QueueClearJob(

    private val queue: UserSettingsRepository,

    private val state: MutableStateFlow<EpgState>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Each emitted value is written into the state
        queue.queueFlow.collect(UiStateCollector(state, 13))
    }
}
