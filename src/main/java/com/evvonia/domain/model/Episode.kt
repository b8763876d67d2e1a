package com.evvonia.domain.model

/** [id] is the app's row id, [episodeId] the provider's; [seriesId] 0 when unknown. */
data class Episode(
    val id: Long,
    val episodeId: Long,
    val seriesId: Long,
    val providerId: Long,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
    val streamUrl: String,
    val coverUrl: String? = null,
    val plot: String? = null,
    val duration: String? = null,
    val durationSeconds: Int = 0,
    val watchProgress: Long = 0L,
)
