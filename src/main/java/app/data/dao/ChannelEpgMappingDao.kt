package app.data.dao

import com.evvonia.data.local.entity.ChannelEpgMappingEntity

/** Where provider channels take their guide from (table `channel_epg_mappings`). */
interface ChannelEpgMappingDao {
    suspend fun insertAll(mappings: List<ChannelEpgMappingEntity>)

    suspend fun upsert(mapping: ChannelEpgMappingEntity)

    suspend fun getMappings(providerId: Long, channelIds: List<Long>): List<ChannelEpgMappingEntity>
}
