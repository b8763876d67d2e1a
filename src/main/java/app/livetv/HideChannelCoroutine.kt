package app.livetv

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.data.dataStore
import com.evvonia.domain.model.Channel

internal suspend fun hideChannelCoroutine(viewModel: LiveTvViewModel, profileId: Long, channel: Channel) {
    val channelId = channel.id
    val repository = viewModel.preferencesRepository
    // Each profile has its own set. A missing key counts as empty, and adding an id already in the
    // set changes nothing.
    val key = stringSetPreferencesKey("hidden_channels_$profileId")
    repository.context.dataStore.edit { preferences ->
        val hiddenIds = preferences[key] ?: emptySet()
        preferences[key] = hiddenIds + channelId.toString()
    }
    // edit has finished writing before the reload starts.
    viewModel.loadChannels()
}
