package app.mappers

import app.mapper.toEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.domain.model.Channel

/** The channel-to-row mapping under the name CategoryCollector calls it by (app.mapper holds it). */
object ChannelMapper {
    fun toEntity(channel: Channel): ChannelEntity = channel.toEntity()
}
