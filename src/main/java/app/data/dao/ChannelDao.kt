package app.data.dao

import com.evvonia.data.local.entity.ChannelEntity

/** Live channels (table `channels`). */
interface ChannelDao {
    suspend fun insertChannels(channels: List<ChannelEntity>)
}
