package app.library.flow

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * The settings edit that hides ([hidden]) or shows again one channel in a provider's hidden list
 * ([key]: hidden_channels_<provider id>, ids comma separated).
 */
class SetChannelHiddenRequest(
    private val key: Preferences.Key<String>,
    private val hidden: Boolean,
    private val channelId: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val ids = prefs[key]?.split(',')?.filter { it.isNotBlank() }?.toSet().orEmpty()
        prefs[key] = (if (hidden) ids + channelId.toString() else ids - channelId.toString()).joinToString(",")
    }
}
