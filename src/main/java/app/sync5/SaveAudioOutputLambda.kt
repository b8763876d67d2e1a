/*
 * Writes the chosen audio output into the settings DataStore, and DataStore's edit suspends until
 * the change is stored.
 */
package app.sync5

import androidx.datastore.preferences.core.edit
import app.settings.settingsDataStore
import app.settings.writeAudioOutput
import com.evvonia.domain.model.AudioOutputPreference

internal suspend fun saveAudioOutput(vm: MainViewModel, output: AudioOutputPreference) {
    vm.preferencesRepository.context.settingsDataStore.edit { preferences -> preferences.writeAudioOutput(output) }
}
