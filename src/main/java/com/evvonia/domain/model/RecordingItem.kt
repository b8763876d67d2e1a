package com.evvonia.domain.model

/** A recording as lists show it. Serialised with Gson. */
data class RecordingItem(
    val id: String,
    val channelId: Long,
    val scheduledStartMs: Long,
    val status: RecordingStatus,
    val programTitle: String? = null,
    val channelName: String = "",
    val providerId: Long = 0L,
    val scheduledEndMs: Long = 0L,
    val outputUri: String? = null,
    val bytesWritten: Long = 0L,
    val failureReason: String? = null,
)
