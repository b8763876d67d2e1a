package app.livetv

import com.evvonia.domain.model.Channel

/** Target representing a channel selection. */
data class ChannelTarget(val channel: Channel) : SidebarItem
