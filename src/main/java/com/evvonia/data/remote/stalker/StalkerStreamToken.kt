/*
 * Identifies one playable item by provider, kind, item id and cmd, with optional extension, series
 * number, archive window and playback descriptor.
 */
package com.evvonia.data.remote.stalker

data class StalkerStreamToken(
    val providerId: Long,
    val kind: StalkerContentType,
    val itemId: Long,
    val cmd: String,
    val containerExtension: String?,
    val seriesNumber: Int?,
    val archiveStartSeconds: Long?,
    val archiveEndSeconds: Long?,
    val playbackDescriptor: StalkerPlaybackDescriptor?
)
