/*
 * Collects every emission of settingsRepository.observe() into stateFlow through a
 * StateUpdateCollector built with 10, suspending while the flow keeps emitting.
 */
package app.sync5

import app.data.dao.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ObserveBackupState(
    private val settingsRepository: SettingsRepository,
    private val stateFlow: MutableStateFlow<EpgState>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        settingsRepository.observe().collect(StateUpdateCollector(stateFlow, 10))
    }
}
