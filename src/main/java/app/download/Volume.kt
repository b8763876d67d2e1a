package app.download

import java.io.File

/** A storage volume: its directory, kind, volume id and the space `StatFs` reports for it. */
data class Volume(
    val directory: File,
    val kind: PlaybackCapabilities,
    val volumeId: String?,
    val freeBytes: Long,
    val totalBytes: Long,
)
