package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.library.flow.SettingsKeys
import app.library.flow.dataStore
import com.evvonia.domain.model.AudioOutputPreference

/** The settings store, as the audio settings name it. */
val Context.settingsDataStore: DataStore<Preferences> get() = dataStore

/** Records the chosen audio output in an edit of the settings store. */
fun MutablePreferences.writeAudioOutput(output: AudioOutputPreference) {
    this[SettingsKeys.AUDIO_OUTPUT_PREFERENCE] = output.name
}
