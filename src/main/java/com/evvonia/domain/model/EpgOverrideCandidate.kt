package com.evvonia.domain.model

/** A guide channel the user can map a live channel to by hand. */
data class EpgOverrideCandidate(
    val epgSourceId: Long,
    val epgSourceName: String,
    val xmltvChannelId: String,
    val displayName: String,
)
