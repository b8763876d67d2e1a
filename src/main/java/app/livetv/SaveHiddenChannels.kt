/*
 * Overwrites the profile's own hidden_channels_<profileId> DataStore entry with an empty string
 * without reading the previous value first.
 */
package app.livetv

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.flow.dataStore

internal class SaveHiddenChannels(
    private val viewModel: LiveTvViewModel,
    private val profileId: Long,
) {
    suspend operator fun invoke() {
        val repo = viewModel.preferencesRepository
        val key = stringPreferencesKey("hidden_channels_$profileId")
        repo.context.dataStore.edit { prefs -> prefs[key] = "" }
    }
}
