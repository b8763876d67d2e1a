package util

import com.evvonia.domain.model.Channel

/**
 * A channel's guide key, the key its programmes are stored and looked up by: its XMLTV id, or its
 * stream id when it has none (the guide tables' key, app.sync.EpgRepository). The first commit
 * also calls it StringResolver.epgChannelId / resolveEpgId and channelGuideKey.
 */
object ChannelName {
    @JvmStatic
    fun of(channel: Channel): String? =
        channel.epgChannelId?.trim()?.takeIf { it.isNotEmpty() } ?: channel.streamId.takeIf { it > 0 }?.toString()
}
