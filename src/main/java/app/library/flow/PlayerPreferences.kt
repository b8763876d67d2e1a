package app.library.flow

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evvonia.domain.model.LiveChannelObservedQuality
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** What the player last measured on each channel: "width,height,bitrate,frameRate,plays,at" by channel id. */
private const val OBSERVED_QUALITY = "observed_quality_"

val PreferencesRepository.qualityFlow: Flow<Map<Long, LiveChannelObservedQuality>>
    get() = context.dataStore.data.map { prefs ->
        prefs.asMap().entries.mapNotNull { (key, value) ->
            val id = key.name.removePrefix(OBSERVED_QUALITY).takeIf { it != key.name }?.toLongOrNull() ?: return@mapNotNull null
            val parts = (value as? String)?.split(',') ?: return@mapNotNull null
            if (parts.size != 6) return@mapNotNull null
            id to LiveChannelObservedQuality(parts[0].toInt(), parts[1].toInt(), parts[2].toInt(), parts[3].toFloat(), parts[4].toInt(), parts[5].toLong())
        }.toMap()
    }

/** The "autoplay" preference: the next episode follows an episode's end (on unless set off). */
val PreferencesRepository.autoplay: Flow<Boolean>
    get() = context.dataStore.data.map { prefs -> prefs[booleanPreferencesKey("autoplay")] ?: true }

suspend fun PreferencesRepository.recordObservedQuality(channelId: Long, sample: LiveChannelObservedQuality) {
    context.dataStore.edit { prefs ->
        prefs[stringPreferencesKey(OBSERVED_QUALITY + channelId)] = with(sample) {
            "$lastObservedWidth,$lastObservedHeight,$lastObservedBitrate,$lastObservedFrameRate,$successCount,$lastSuccessfulAt"
        }
    }
}

/** The picture size a provider's stream last played in ("1920x1080"), or none when [resolution] is null. */
suspend fun PreferencesRepository.saveLiveChannelQuality(providerId: Long, streamId: Long, resolution: Pair<Int, Int>?) {
    context.dataStore.edit { prefs ->
        val key = stringPreferencesKey("live_quality_${providerId}_$streamId")
        if (resolution == null) prefs.remove(key) else prefs[key] = "${resolution.first}x${resolution.second}"
    }
}

/** When a channel group of a provider was last played ([at], epoch ms). */
suspend fun PreferencesRepository.saveRecentPlayback(providerId: Long, logicalGroupId: String, at: Long) {
    context.dataStore.edit { prefs -> prefs[longPreferencesKey("recent_playback_${providerId}_$logicalGroupId")] = at }
}
