package com.evvonia.domain.model

/** One guide entry; [channelId] is the guide's channel key, times are epoch milliseconds. */
data class Program(
    val id: Long = 0L,
    val channelId: String,
    val title: String,
    val description: String = "",
    val startTime: Long,
    val endTime: Long,
    val lang: String? = null,
    val rating: String? = null,
    val imageUrl: String? = null,
    val category: String? = null,
    val providerId: Long = 0L,
) {
    val startMs: Long
        get() = startTime

    val durationMinutes: Int
        get() = ((endTime - startTime) / 60_000L).toInt()
}
