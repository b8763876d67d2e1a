/*
 * Mirrors the repository's pendingFlow into the shared EpgState through UiStateCollector with 12.
 * collect suspends until the flow ends or the calling coroutine is cancelled.
 */
package app.sync5

import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.sync5.EpgState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class PendingClearJob(

    private val pending: UserSettingsRepository,

    private val state: MutableStateFlow<EpgState>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Each emitted value is written into the state
        pending.pendingFlow.collect(UiStateCollector(state, 12))
    }
}
