package com.evvonia.domain.model

/** Asks for a recording of [channelId] between the requested times (epoch ms). */
data class RecordingRequest(
    val providerId: Long,
    val channelId: Long,
    val channelName: String,
    val streamUrl: String,
    val requestedStartMs: Long,
    val requestedEndMs: Long,
    val programTitle: String?,
    val recurrence: RecordingRecurrence,
    val recurringRuleId: String?,
    val priority: Int,
) {
    val scheduledStartMs: Long
        get() = requestedStartMs

    val scheduledEndMs: Long
        get() = requestedEndMs
}
