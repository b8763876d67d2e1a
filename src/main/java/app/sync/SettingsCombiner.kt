package app.sync

import app.sync5.Settings
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.AudioOutputPreference
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.GroupedChannelLabelMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.LiveVariantPreferenceMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.VodHttpProtocolMode
import kotlin.coroutines.Continuation

/**
 * The settings fold steps 13 to 27 of ProviderStateCombiner: the settings so far and one typed
 * preference in, the settings with that field replaced out. These are cases 13 to 27 of the first
 * commit's SettingsUpdateContinuation, which stays out of the build until the home, guide, search
 * and player types of its other cases exist (README); the same rules hold here: a null value is
 * refused where that case uses !!, and copied in where it does not (14 to 18).
 */
@Suppress("UNUSED_PARAMETER")
class SettingsCombiner(arity: Int, val caseIndex: Int, completion: Continuation<Any?>?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        val settings = first as Settings
        return when (caseIndex) {
            13 -> settings.copy(audioOutputPreference = (second as AudioOutputPreference?)!!)
            14 -> settings.copy(playerSurfaceMode = second as PlayerSurfaceMode? ?: settings.playerSurfaceMode)
            15 -> settings.copy(vodHttpProtocolMode = second as VodHttpProtocolMode? ?: settings.vodHttpProtocolMode)
            16 -> settings.copy(externalPlaybackMode = second as ExternalPlaybackMode? ?: settings.externalPlaybackMode)
            17 -> settings.copy(volume = second as Double?)
            18 -> settings.copy(landingDestination = second as AppLandingDestination? ?: settings.landingDestination)
            19 -> settings.copy(remoteShortcutPreferences = (second as RemoteShortcutPreferences?)!!)
            @Suppress("UNCHECKED_CAST")
            20 -> settings.copy(pinnedChannelIds = second as List<String>)
            21 -> settings.copy(channelNumberingMode = (second as ChannelNumberingMode?)!!)
            22 -> settings.copy(liveChannelGroupingMode = (second as LiveChannelGroupingMode?)!!)
            23 -> settings.copy(timeFormat = (second as AppTimeFormat?)!!)
            24 -> settings.copy(groupedChannelLabelMode = (second as GroupedChannelLabelMode?)!!)
            25 -> settings.copy(liveVariantPreferenceMode = (second as LiveVariantPreferenceMode?)!!)
            26 -> settings.copy(decoderMode = (second as DecoderMode?)!!)
            else -> settings.copy(playbackBufferMode = (second as PlaybackBufferMode?)!!)
        }
    }
}
