/*
 * Copies user settings into the EPG state flow by collecting the settings flow through a
 * StateFlowCollector.
 */
package app.sync5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.library.flow.PreferencesRepository as UserSettingsRepository

class StateUpdateJob(
    private val store: UserSettingsRepository,
    private val stateFlow: MutableStateFlow<EpgState>,
) {
    suspend fun run(scope: CoroutineScope) {
        // This suspends for as long as collection runs, returning only if the settings flow
        // completes.
        store.settingsFlow.collect(StateFlowCollector(stateFlow, 14))
    }
}
