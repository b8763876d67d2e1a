package com.evvonia.domain.model

/** What playback last measured on a channel, and how often it played. */
data class LiveChannelObservedQuality(
    val lastObservedWidth: Int,
    val lastObservedHeight: Int,
    val lastObservedBitrate: Int,
    val lastObservedFrameRate: Float,
    val successCount: Int,
    val lastSuccessfulAt: Long,
)
