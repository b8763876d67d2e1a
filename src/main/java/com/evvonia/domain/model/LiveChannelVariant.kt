package com.evvonia.domain.model

/** One provider stream of a grouped channel; [attributes] are its quality tags (HD, FHD, HEVC...). */
data class LiveChannelVariant(
    val rawChannelId: Long,
    val originalName: String,
    val attributes: List<String> = emptyList(),
    val errorCount: Int = 0,
)
