/*
 * Builds a suspend action that edits one channel's entry in the active profile's hidden-channel
 * preference.
 */
package app.livetv

import androidx.datastore.preferences.core.edit
import app.library.flow.SetChannelHiddenRequest
import app.library.flow.dataStore
import com.evvonia.domain.model.Channel
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope

class HideChannelAction(
    val profileId: Long,
    val channel: Channel,
    val viewModel: LiveTvViewModel,
) : suspend (CoroutineScope) -> Unit {

    // Updates the profile's hidden channel entry in the preferences store.
    override suspend fun invoke(scope: CoroutineScope) {
        val channelId = channel.id
        val preferencesRepository = viewModel.preferencesRepository
        // The key embeds profileId, so each profile keeps its own entry; profile 42 uses
        // "hidden_channels_42".
        val key = stringPreferencesKey("hidden_channels_" + profileId)
        preferencesRepository.context.dataStore.edit(SetChannelHiddenRequest(key, false, channelId))
    }
}
