package app.data.dao

import com.evvonia.data.local.entity.EpgChannelEntity

/** Channels listed by XMLTV sources (table `epg_channels`). */
interface EpgChannelDao {
    suspend fun insertChannels(channels: List<EpgChannelEntity>)

    suspend fun getByIds(ids: List<Long>): List<EpgChannelEntity>
}
