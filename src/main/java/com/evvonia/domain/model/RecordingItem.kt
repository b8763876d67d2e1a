package com.evvonia.domain.model

/** A recording as lists show it. Serialised with Gson. */
data class RecordingItem(
    val id: String,
    val channelId: Long,
    val scheduledStartMs: Long,
    val status: RecordingStatus,
)
