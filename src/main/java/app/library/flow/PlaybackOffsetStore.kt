package app.library.flow

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The player's A/V offsets (PLAY-8), beside the other settings: a global one and a manual one per
 * channel, in milliseconds (audio later when positive).
 */
class PlaybackOffsetStore(private val context: Context) {
    val globalOffsetMs: Flow<Int> = context.dataStore.data.map { it[GLOBAL] ?: 0 }

    fun observeManualOffsetMs(channelId: Long?): Flow<Int?> =
        context.dataStore.data.map { prefs -> channelId?.let { prefs[channelKey(it)] } }

    /** Stores [offsetMs] for [channelId]; null removes it, so the global offset applies again. */
    suspend fun setManualOffsetMs(channelId: Long, offsetMs: Int?) {
        context.dataStore.edit { prefs -> if (offsetMs == null) prefs.remove(channelKey(channelId)) else prefs[channelKey(channelId)] = offsetMs }
    }

    suspend fun setGlobalOffsetMs(offsetMs: Int) {
        context.dataStore.edit { it[GLOBAL] = offsetMs }
    }

    private fun channelKey(channelId: Long) = intPreferencesKey("av_offset_channel_$channelId")

    private companion object {
        val GLOBAL = intPreferencesKey("av_offset_global")
    }
}
