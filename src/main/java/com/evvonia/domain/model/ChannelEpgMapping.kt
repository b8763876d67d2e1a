package com.evvonia.domain.model

/** Where a channel's guide comes from: the provider's own, or an XMLTV channel of an EPG source. */
data class ChannelEpgMapping(
    val providerId: Long,
    val channelId: Long,
    val sourceType: String,
    val epgSourceId: Long?,
    val xmltvChannelId: String?,
)
