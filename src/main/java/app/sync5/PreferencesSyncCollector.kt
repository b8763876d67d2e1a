/*
 * Forwards each value of the hidden-channels preference flow to an ObservingCollector that writes
 * into the given UiState flow; invoke stays suspended while collection lasts.
 */
package app.sync5

import app.library.flow.PreferencesRepository as UserSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class PreferencesSyncCollector(
    private val preferences: UserSettingsRepository,
    private val stateFlow: MutableStateFlow<UiState>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val source = preferences.hiddenChannelsFlow
        val collector = ObservingCollector(stateFlow, 9)
        source.collect(collector)
    }
}
