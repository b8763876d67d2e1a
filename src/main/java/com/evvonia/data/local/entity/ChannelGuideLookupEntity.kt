package com.evvonia.data.local.entity

/** A channel's guide key columns, as the guide's programme loader reads them (not a table). */
data class ChannelGuideLookupEntity(
    val id: Long,
    val epgChannelId: String?,
    val streamId: Long,
)
