package com.evvonia.domain.model

/** How many of a provider's channels found guide data. */
data class EpgResolutionSummary(
    val providerId: Long,
    val totalChannels: Int,
    val resolvedChannels: Int,
)
