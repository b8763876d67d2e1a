/*
 * Adds a channel to a profile's hidden list, stored as a comma-separated id string in preferences,
 * then reloads channels.
 */
package app.livetv

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.flow.dataStore
import com.evvonia.domain.model.Channel

internal suspend fun hideChannelCoroutine(viewModel: LiveTvViewModel, profileId: Long, channel: Channel) {
    val channelId = channel.id
    val repository = viewModel.preferencesRepository
    val key = stringPreferencesKey("hidden_channels_$profileId")
    repository.context.dataStore.edit { preferences ->
        val hiddenIds = preferences[key]?.split(',')?.filter { it.isNotBlank() }?.toSet() ?: emptySet()
        // The set union drops duplicates and blanks, so a stored "3,,7" plus channel 7 is written
        // back as "3,7".
        preferences[key] = (hiddenIds + channelId.toString()).joinToString(",")
    }
    viewModel.loadChannels()
}
